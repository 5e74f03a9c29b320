package com.cyvarel.chat.data.local.entity

/**
 * One span of a message's text: offset and length locate it, type names its kind, data is optional
 * extra content for the span.
 */
data class MessageTextEntity(
    val dialogId: Long,
    val messageId: Long,
    val offset: Int,
    val length: Int,
    val type: String,
    val data: String? = null
)
