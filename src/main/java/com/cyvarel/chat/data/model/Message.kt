package com.cyvarel.chat.data.model

/**
 * A message as the chat screen shows it; negative [messageId]s are local messages not yet
 * confirmed by the server.
 */
data class Message(
    val dialogId: Long,
    val messageId: Long,
    val seq: Long,
    val senderDialogId: Long,
    val date: Int,
    val editDate: Int,
    val isOut: Boolean,
    val contentType: MessageContentType,
    val text: String,
    val mediaFileId: Long,
    val replyToMsgId: Long,
    val forwardFromDialogId: Long,
    val views: Int,
    val sendState: SendState,
    val textEntities: List<TextEntity>,
)
