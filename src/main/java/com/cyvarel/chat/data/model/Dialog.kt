package com.cyvarel.chat.data.model

/**
 * A dialog-list row: the peer, the last-message preview (null when the dialog has none) and the
 * dialog's own flags.
 */
data class Dialog(
    val dialogId: Long,
    val peer: Peer,
    val lastMessage: MessagePreview?,
    val unreadCount: Int,
    val unreadMentionsCount: Int,
    val isPinned: Boolean,
    val isMuted: Boolean,
    val draftText: String?,
    val orderKey: Long,
)
