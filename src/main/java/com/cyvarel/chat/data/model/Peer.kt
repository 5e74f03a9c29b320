package com.cyvarel.chat.data.model

import com.cyvarel.chat.core.util.PeerType

/**
 * A peer: anything you can have a dialog with — a user, a bot, a group, or a
 * channel. One folded model covers all four.
 *
 * [displayName] is the human-readable name shown for the peer.
 */
data class Peer(
    val dialogId: Long,
    val peerId: Long,
    val type: PeerType,
    val displayName: String,
    val username: String?,
    val photoFileId: Long,
    val isVerified: Boolean,
    val isBot: Boolean,
    val participantCount: Int,
    val isMegagroup: Boolean,
    val isBroadcast: Boolean,
    val status: UserStatus,
) {
    /**
     * Bots count as users here, so isUser is true for both USER and BOT types.
     */
    val isUser: Boolean get() = type == PeerType.USER || type == PeerType.BOT
    /**
     * These checks read only type; isMegagroup and isBroadcast are separate flags not consulted
     * here.
     */
    val isGroup: Boolean get() = type == PeerType.GROUP
    val isChannel: Boolean get() = type == PeerType.CHANNEL

    /** First letter (uppercased) for the fallback avatar, "?" if empty. */
    fun getAvatarLetter(): String =
        displayName.trim().ifEmpty { null }?.first()?.toString()?.uppercase() ?: "?"
}
