/*
 * Extension functions that turn Room entities into data models. User and chat rows become a Peer.
 * Callers then pass that Peer to toPreview and DialogEntity.toModel, so a dialog is built after
 * its peer and its last-message preview. Message rows combine with their text-entity rows into a
 * Message. A user's peer type is BOT when isBot is set and USER otherwise, and the same type goes
 * into its DialogId.
 */
package com.cyvarel.chat.data.mapper

import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.entity.ChatEntity
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.MessageTextEntity
import com.cyvarel.chat.data.local.entity.UserEntity
import com.cyvarel.chat.data.model.Dialog
import com.cyvarel.chat.data.model.Message
import com.cyvarel.chat.data.model.MessageContentType
import com.cyvarel.chat.data.model.MessagePreview
import com.cyvarel.chat.data.model.Peer
import com.cyvarel.chat.data.model.SendState
import com.cyvarel.chat.data.model.TextEntity
import com.cyvarel.chat.data.model.UserStatus

/**
 * [data.local.entity] 实体与数据模型之间的映射。
 */

fun UserEntity.toPeer(): Peer = Peer(
    dialogId = DialogId.of(userId, if (isBot) PeerType.BOT else PeerType.USER),
    peerId = userId,
    type = if (isBot) PeerType.BOT else PeerType.USER,
    displayName = displayName,
    username = username,
    photoFileId = photoId,
    isVerified = false,
    isBot = isBot,
    participantCount = 0,
    isMegagroup = false,
    isBroadcast = false,
    status = UserStatus.fromColumns(statusType, lastSeen),
)

/**
 * Broadcast chats map to CHANNEL and all others to GROUP, and that same type is passed to
 * DialogId.of. Chat peers are never bots and always get UserStatus.Unknown.
 */
fun ChatEntity.toPeer(): Peer = Peer(
    dialogId = DialogId.of(chatId, if (isBroadcast) PeerType.CHANNEL else PeerType.GROUP),
    peerId = chatId,
    type = if (isBroadcast) PeerType.CHANNEL else PeerType.GROUP,
    displayName = displayTitle,
    username = username,
    photoFileId = photoId,
    isVerified = isVerified,
    isBot = false,
    participantCount = participantCount,
    isMegagroup = isMegagroup,
    isBroadcast = isBroadcast,
    status = UserStatus.Unknown,
)

/**
 * Text-entity rows are passed in separately and default to an empty list, which gives a message
 * with no formatting. A null text becomes an empty string, and the stored content-type and
 * send-state codes are decoded by fromCode.
 */
fun MessageEntity.toModel(entities: List<MessageTextEntity> = emptyList()): Message = Message(
    dialogId = dialogId,
    messageId = messageId,
    seq = seq,
    senderDialogId = senderDialogId,
    date = date,
    editDate = editDate,
    isOut = isOut,
    contentType = MessageContentType.fromCode(contentType),
    text = text ?: "",
    mediaFileId = mediaFileId,
    replyToMsgId = replyToMsgId,
    forwardFromDialogId = forwardFromDialogId,
    views = views,
    sendState = SendState.fromCode(sendState),
    textEntities = entities.map { it.toModel() },
)

/**
 * Copies offset, length, type and data across unchanged.
 */
fun MessageTextEntity.toModel(): TextEntity =
    TextEntity(offset = offset, length = length, type = type, data = data)

/**
 * The sender name is kept only for incoming messages whose peer is known and is not a user. With
 * peer null, peer?.isUser == false evaluates to false, so senderName is null. An outgoing group
 * message also gives null.
 */
fun MessageEntity.toPreview(peer: Peer?, senderName: String?): MessagePreview = MessagePreview(
    messageId = messageId,
    text = text.orEmpty(),
    date = date,
    isOut = isOut,
    contentType = MessageContentType.fromCode(contentType),
    // 群/频道里展示发件人名称前缀；私聊不需要。
    senderName = senderName.takeIf { peer?.isUser == false && !isOut },
)

/**
 * A blank draft such as "  " becomes null, so the model holds either a real draft or none.
 */
fun DialogEntity.toModel(peer: Peer, lastMessage: MessagePreview?): Dialog = Dialog(
    dialogId = dialogId,
    peer = peer,
    lastMessage = lastMessage,
    unreadCount = unreadCount,
    unreadMentionsCount = unreadMentionsCount,
    isPinned = isPinned,
    isMuted = isMuted,
    draftText = draftText?.ifBlank { null },
    orderKey = orderKey,
)

/** 便利扩展函数：将 [UserStatus] 转为 DB 列。 */
fun UserStatus.toEntityColumns(): Pair<Int, Int> = toColumns()
