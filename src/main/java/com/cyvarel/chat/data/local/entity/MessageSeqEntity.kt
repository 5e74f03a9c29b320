package com.cyvarel.chat.data.local.entity

/**
 * A row maps a sequence number to a message within one dialog; state marks whether that slot is
 * filled or known to be missing.
 */
data class MessageSeqEntity(
    val dialogId: Long,
    val seq: Long,
    val messageId: Long,
    val state: Int = STATE_OK
) {
    companion object {
        const val STATE_OK = 0
        const val STATE_MISSING = 1
    }
}
