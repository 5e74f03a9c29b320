/*
 * Room entity keeping one row per account with its last known pts, qts, seq and date counters,
 * plus a version and an update time.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "updates_state")
data class UpdatesStateEntity(
    @PrimaryKey @ColumnInfo(name = "account_id") val accountId: Int = 0,
    @ColumnInfo(name = "pts", defaultValue = "0") val pts: Long = 0,
    @ColumnInfo(name = "qts", defaultValue = "0") val qts: Long = 0,
    @ColumnInfo(name = "seq", defaultValue = "0") val seq: Long = 0,
    @ColumnInfo(name = "date", defaultValue = "0") val date: Int = 0,
    @ColumnInfo(name = "version", defaultValue = "1") val version: Int = 1,
    @ColumnInfo(name = "updated_at", defaultValue = "0") val updatedAt: Long = 0
)
