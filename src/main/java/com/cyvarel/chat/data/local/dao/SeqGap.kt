package com.cyvarel.chat.data.local.dao

/**
 * seq 维度缺口（[MessageDao.findSeqGaps]）：本地缺失的 seq 区间 `[gapStart,gapEnd]`。
 *
 * [gapEnd]=null 表示缺口之后本地再没有已落库的 seq，上界未知。
 */
data class SeqGap(
    val gapStart: Long,
    val gapEnd: Long?,
)
