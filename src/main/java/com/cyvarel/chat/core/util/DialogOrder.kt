/*
 * Pinned flag at bit 62, unsigned date in bits 30 to 61 and id in bits 0 to 29, so pinning
 * outranks any date and the key never goes negative.
 */
package com.cyvarel.chat.core.util

/**
 * 会话排序键（order_key DESC）：置顶优先，其次最后一条消息的时间，再按消息 id。
 */
object DialogOrder {
    private const val PINNED_BIT = 1L shl 62
    private const val ID_BITS = 30

    fun build(pinned: Boolean, msgDate: Int, id: Long): Long {
        val date = msgDate.toLong() and 0xFFFF_FFFFL
        // Negative ids become 0; larger ids keep only their low 30 bits.
        val low = id.coerceAtLeast(0L) and ((1L shl ID_BITS) - 1)
        return (if (pinned) PINNED_BIT else 0L) or (date shl ID_BITS) or low
    }
}
