/*
 * Room entity for a queue of incoming updates. Each row holds a type tag, a string payload and
 * pts, qts and seq counters, and moves between the pending, processing, done and failed states.
 * The state-and-pts index suits fetching rows of one state in pts order.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

@Entity(
    tableName = "updates",
    indices = [
        Index(value = ["state", "pts"]),
        Index(value = ["pts"]),
        Index(value = ["account_id", "update_id"], unique = true)
    ]
)
data class UpdateEntity(
    @PrimaryKey(autoGenerate = true) @ColumnInfo(name = "id") val id: Long = 0,
    @ColumnInfo(name = "account_id", defaultValue = "0") val accountId: Int = 0,
    @ColumnInfo(name = "update_id", defaultValue = "0") val updateId: Long = 0,
    @ColumnInfo(name = "update_type") val updateType: String,
    @ColumnInfo(name = "payload") val payload: String,
    @ColumnInfo(name = "pts", defaultValue = "0") val pts: Long = 0,
    @ColumnInfo(name = "pts_count", defaultValue = "0") val ptsCount: Int = 0,
    @ColumnInfo(name = "qts", defaultValue = "0") val qts: Long = 0,
    @ColumnInfo(name = "seq", defaultValue = "0") val seq: Long = 0,
    @ColumnInfo(name = "state", defaultValue = "0") val state: Int = STATE_PENDING,
    @ColumnInfo(name = "attempts", defaultValue = "0") val attempts: Int = 0,
    @ColumnInfo(name = "created_at", defaultValue = "0") val createdAt: Long = 0
) {
    companion object {
        const val STATE_PENDING = 0
        const val STATE_PROCESSING = 1
        const val STATE_DONE = 2
        const val STATE_FAILED = 3
        /**
         * MAX_ATTEMPTS is a limit to compare with attempts; this class does not enforce it itself.
         */
        const val MAX_ATTEMPTS = 5

        /**
         * The type tags are stored in update_type, and the payload string goes with them.
         */
        const val TYPE_NEW_MESSAGE = "new_message"
        const val TYPE_CHAT_UPDATE = "chat_update"
        const val TYPE_USER_UPDATE = "user_update"
        const val TYPE_READ_HISTORY_INBOX = "read_history_inbox"
        const val TYPE_READ_HISTORY_OUTBOX = "read_history_outbox"
        const val TYPE_DELETE_MESSAGES = "delete_messages"
        const val TYPE_EDIT_MESSAGE = "edit_message"
        const val TYPE_DIALOG_PINNED = "dialog_pinned"
        const val TYPE_DIALOG_UNREAD = "dialog_unread"
        const val TYPE_DRAFT = "draft"
    }
}
