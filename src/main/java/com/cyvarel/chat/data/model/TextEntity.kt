package com.cyvarel.chat.data.model

/**
 * A single inline text entity: a typed range ([offset], [length]) over a
 * message text, with optional extra [data].
 */
data class TextEntity(
    val offset: Int,
    val length: Int,
    val type: String,
    val data: String?,
)
