package com.cyvarel.chat.data.model

/**
 * Send lifecycle of a message, stored as its [code].
 */
enum class SendState(val code: Int) {
    /**
     * Codes are persisted, so existing values must never be renumbered or reused.
     */
    SENDING(0),
    SENT(1),
    FAILED(2);

    companion object {
        /** Unknown codes fall back to [SENT]. */
        fun fromCode(code: Int): SendState = entries.firstOrNull { it.code == code } ?: SENT
    }
}
