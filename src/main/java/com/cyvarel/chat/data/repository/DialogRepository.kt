/*
 * Builds the dialog list and single-dialog header views by joining dialog rows with user and chat
 * profiles, top messages and the current account id. Both observers use combine, so any change in
 * a joined table re-runs the whole mapping. The list path uses in-memory id maps built per
 * emission, while the header path queries the DAOs again after each trigger. When a peer profile
 * is missing, a placeholder peer is built so the rows still render.
 */
package com.cyvarel.chat.data.repository

import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.dao.ChatDao
import com.cyvarel.chat.data.local.dao.DialogDao
import com.cyvarel.chat.data.local.dao.MessageDao
import com.cyvarel.chat.data.local.dao.UserDao
import com.cyvarel.chat.data.local.entity.ChatEntity
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.UserEntity
import com.cyvarel.chat.data.mapper.toModel
import com.cyvarel.chat.data.mapper.toPeer
import com.cyvarel.chat.data.mapper.toPreview
import com.cyvarel.chat.data.model.Dialog
import com.cyvarel.chat.data.model.DialogHeader
import com.cyvarel.chat.data.model.Peer
import com.cyvarel.chat.data.model.UserStatus
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map

/**
 * DialogRepository: observes the dialog list (per folder) enriched with peer + preview, and
 * resolves a single dialog's chat-header info.
 */
@Singleton
class DialogRepository @Inject constructor(
    private val dialogDao: DialogDao,
    private val messageDao: MessageDao,
    private val userDao: UserDao,
    private val chatDao: ChatDao,
    private val accountStore: AccountStore,
) {
    /** All dialogs of a folder, with peer title + last-message preview. */
    fun observeDialogs(folderId: Int = FOLDER_ALL): Flow<List<Dialog>> = combine(
        dialogDao.observeByFolder(folderId),
        userDao.observeAll(),
        chatDao.observeAll(),
        messageDao.observeTopMessages(),
        accountStore.observeCurrentUserId(),
    ) { dialogs, users, chats, topMessages, currentUserId ->
        val usersById = users.associateBy { it.userId }
        // Lookup maps are rebuilt on every emission, so each dialog resolves its peer and top
        // message by key instead of scanning the lists.
        val chatsById = chats.associateBy { it.chatId }
        val topById = topMessages.associateBy { it.dialogId }
        dialogs.mapNotNull { dialog ->
            val peer = resolvePeer(dialog, usersById, chatsById)
            // A dialog with no top message gets a null lastMessage rather than being dropped.
            val top = topById[dialog.dialogId]
            dialog.toModel(
                peer = peer,
                lastMessage = top?.toPreview(
                    peer = peer,
                    senderName = senderNameOf(top, usersById, chatsById, currentUserId),
                ),
            )
        }
    }

    /** Chat-header info for one dialog (peer identity/status + mute/pin), or null if unknown. */
    fun observeDialogHeader(dialogId: Long): Flow<DialogHeader?> =
        combine(dialogDao.observe(dialogId), userDao.observeAll(), chatDao.observeAll()) { dialog, _, _ -> dialog }.map { dialog ->
            dialog ?: return@map null
            // The profile tables are observed too, so a change to the peer's name or status
            // re-emits the header, which reads the peer afresh.
            val peer = resolvePeerById(dialog)
            DialogHeader(
                dialogId = dialogId,
                name = peer.displayName,
                isOnline = peer.status == UserStatus.Online,
                statusText = statusTextOf(peer),
                participantCount = peer.participantCount,
                isGroup = peer.isGroup || peer.isChannel,
                isVerified = peer.isVerified,
                isMuted = dialog.isMuted,
                isPinned = dialog.isPinned,
                unreadCount = dialog.unreadCount,
            )
        }

    suspend fun getPeer(dialogId: Long): Peer? {
        val peerId = DialogId.peerId(dialogId)
        // The peer type and id are both decoded from the packed dialog id, so no dialog row is
        // read here.
        return when (DialogId.peerType(dialogId)) {
            PeerType.USER, PeerType.BOT -> userDao.get(peerId)?.toPeer()
            PeerType.GROUP, PeerType.CHANNEL -> chatDao.get(peerId)?.toPeer()
            // Secret chats have no profile table here, so they always yield null.
            PeerType.SECRET_CHAT -> null
        }
    }

    suspend fun dialogCount(): Int = dialogDao.count()

    /**
     * The type code selects the table: user and bot codes use the user map, and every other code,
     * secret chat included, uses the chat map.
     */
    private fun resolvePeer(
        dialog: DialogEntity,
        usersById: Map<Long, UserEntity>,
        chatsById: Map<Long, ChatEntity>,
    ): Peer = when (dialog.peerType) {
        PeerType.USER.codeInt, PeerType.BOT.codeInt ->
            usersById[dialog.peerId]?.toPeer()
                ?: placeholderPeer(dialog.dialogId, dialog.peerId, dialog.peerType)
        else ->
            chatsById[dialog.peerId]?.toPeer()
                ?: placeholderPeer(dialog.dialogId, dialog.peerId, dialog.peerType)
    }

    /**
     * Same branching as resolvePeer, but it queries the DAOs directly, so the header sees the
     * stored profile at the moment of each emission.
     */
    private suspend fun resolvePeerById(dialog: DialogEntity): Peer = when (dialog.peerType) {
        PeerType.USER.codeInt, PeerType.BOT.codeInt ->
            userDao.get(dialog.peerId)?.toPeer()
                ?: placeholderPeer(dialog.dialogId, dialog.peerId, dialog.peerType)
        else ->
            chatDao.get(dialog.peerId)?.toPeer()
                ?: placeholderPeer(dialog.dialogId, dialog.peerId, dialog.peerType)
    }

    /** Never leave the list/header blank for a missing peer profile — degrade to a readable label. */
    private fun placeholderPeer(dialogId: Long, peerId: Long, peerTypeCode: Int): Peer {
        // Logs on every call, which in the list path means once per missing profile on every
        // emission.
        KwLog.d(TAG, "peer profile missing, using placeholder for ${DialogId.toLogString(dialogId)}")
        val peerType = PeerType.fromCode(peerTypeCode)
        // Bots count as users, so their label uses the user wording and they get isBot true.
        val isUser = peerType == PeerType.USER || peerType == PeerType.BOT
        return Peer(
            dialogId = dialogId,
            peerId = peerId,
            type = peerType,
            displayName = if (isUser) "用户 $peerId" else "群组 $peerId",
            username = null,
            photoFileId = 0L,
            isMegagroup = false,
            isBot = peerType == PeerType.BOT,
            participantCount = 0,
            isVerified = false,
            isBroadcast = peerType == PeerType.CHANNEL,
            status = UserStatus.Unknown,
        )
    }

    /**
     * Returns null when there is no sender, the message is outgoing, the sender is the current
     * account, or the sender's profile is not in the maps.
     */
    private fun senderNameOf(
        message: MessageEntity,
        usersById: Map<Long, UserEntity>,
        chatsById: Map<Long, ChatEntity>,
        currentUserId: Long,
    ): String? {
        // Outgoing messages show no sender prefix in the dialog list.
        if (message.senderDialogId == 0L || message.isOut) return null
        // A sender id equal to the current user still gets no prefix, even when isOut is false.
        val senderId = DialogId.peerId(message.senderDialogId).takeIf { it != currentUserId } ?: return null
        // Non-user senders, such as a channel posting as itself, are named from the chat map's
        // displayTitle.
        return when (DialogId.peerType(message.senderDialogId)) {
            PeerType.USER, PeerType.BOT -> usersById[senderId]?.displayName
            else -> chatsById[senderId]?.displayTitle
        }
    }

    /**
     * Branch order matters: a group or channel shows its member count, and a bot shows the bot
     * label even if it has a presence status.
     */
    private fun statusTextOf(peer: Peer): String? = when {
        peer.isGroup || peer.isChannel -> "${peer.participantCount} 位成员"
        peer.isBot -> "机器人"
        peer.status == UserStatus.Online -> "在线"
        peer.status == UserStatus.Recently -> "最近在线"
        // Only LastSeen carries a timestamp, and smart casting lets it be read directly.
        peer.status is UserStatus.LastSeen -> "最后在线于 ${formatTime(peer.status.timestampSeconds)}"
        else -> null
    }

    private fun formatTime(seconds: Int): String {
        // A zero or negative timestamp is treated as unknown.
        if (seconds <= 0) return "未知时间"
        val nowSeconds = System.currentTimeMillis() / 1000
        // Integer division truncates, so 90 minutes ago shows 1 hour and 1500 minutes ago shows 1
        // day.
        val diffMinutes = (nowSeconds - seconds) / 60
        return when {
            // A timestamp in the future gives a negative difference and also falls into the "just
            // now" label.
            diffMinutes < 1 -> "刚刚"
            diffMinutes < 60 -> "${diffMinutes} 分钟前"
            diffMinutes < 24 * 60 -> "${diffMinutes / 60} 小时前"
            else -> "${diffMinutes / (24 * 60)} 天前"
        }
    }

    /**
     * The folder ids are the values passed to observeDialogs, and FOLDER_ALL is its default.
     */
    companion object {
        const val TAG = "DialogRepository"
        /** Default folder = “All chats”. */
        const val FOLDER_ALL = 0
        const val FOLDER_PERSONAL = 1
        const val FOLDER_WORK = 2
    }
}
