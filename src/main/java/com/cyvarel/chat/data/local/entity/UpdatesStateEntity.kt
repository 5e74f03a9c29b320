package com.cyvarel.chat.data.local.entity

/**
 * Per-account updates state; pts, qts and seq all start at zero, while version defaults to 1.
 */
data class UpdatesStateEntity(
    val accountId: Int = 0,
    val pts: Long = 0,
    val qts: Long = 0,
    val seq: Long = 0,
    val date: Int = 0,
    val version: Int = 1,
    val updatedAt: Long = 0
)
