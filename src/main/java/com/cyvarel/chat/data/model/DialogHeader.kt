package com.cyvarel.chat.data.model

/**
 * What the chat screen's top bar shows for one dialog; statusText is null when nothing applies.
 */
data class DialogHeader(
    val dialogId: Long,
    val name: String,
    val isOnline: Boolean,
    val statusText: String?,
    val participantCount: Int,
    val isGroup: Boolean,
    val isVerified: Boolean,
    val isMuted: Boolean,
    val isPinned: Boolean,
    val unreadCount: Int,
)
