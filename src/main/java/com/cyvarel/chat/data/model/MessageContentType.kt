package com.cyvarel.chat.data.model

/**
 * Kind of message content, stored as its [code] in messages.content_type (default 0 = text).
 */
enum class MessageContentType(val code: Int) {
    /**
     * Each new kind needs a distinct code, since fromCode returns the first match.
     */
    TEXT(0);

    companion object {
        /** Unknown codes fall back to [TEXT]. */
        fun fromCode(code: Int): MessageContentType = entries.firstOrNull { it.code == code } ?: TEXT
    }
}
