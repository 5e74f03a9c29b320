/*
 * Bundles one message's id, text, date, direction, content type and sender.
 */
package com.cyvarel.chat.data.model

data class MessagePreview(
    val messageId: Long,
    val text: String,
    val date: Int,
    val isOut: Boolean,
    val contentType: MessageContentType,
    val senderName: String?,
)
