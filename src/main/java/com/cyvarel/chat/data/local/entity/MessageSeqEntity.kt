/*
 * Room entity linking each sequence number in a dialog to a message id, one row per dialog and
 * seq, indexed for lookup by message.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "message_seqs",
    primaryKeys = ["dialog_id", "seq"],
    indices = [Index(value = ["dialog_id", "message_id"])]
)
data class MessageSeqEntity(
    @ColumnInfo(name = "dialog_id") val dialogId: Long,
    @ColumnInfo(name = "seq") val seq: Long,
    @ColumnInfo(name = "message_id") val messageId: Long,
    @ColumnInfo(name = "state", defaultValue = "0") val state: Int = STATE_OK
) {
    companion object {
        const val STATE_OK = 0
        const val STATE_MISSING = 1
    }
}
