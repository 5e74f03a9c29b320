/*
 * Defines the Room row for a locally cached message, keyed by dialog and message ID. Its indexes
 * let a dialog's rows be ordered by date or by seq. randomId has a unique index but is nullable,
 * and SQLite lets many NULLs share a unique index, so only non-null values must differ.
 * isLocalPendingId treats every negative message ID as a local pending one.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

/**
 * Message summary stored locally, indexed by dialog_id + date + message_id.
 */
@Entity(
    tableName = "messages",
    primaryKeys = ["dialog_id", "message_id"],
    indices = [
        Index(value = ["dialog_id", "date"]),
        Index(value = ["dialog_id", "seq"]),
        Index(value = ["random_id"], unique = true)
    ]
)
/**
 * The primary key is dialogId plus messageId, so equal message IDs in two dialogs are separate
 * rows.
 */
data class MessageEntity(
    @ColumnInfo(name = "dialog_id")
    val dialogId: Long,

    @ColumnInfo(name = "message_id")
    val messageId: Long,

    @ColumnInfo(name = "seq", defaultValue = "0")
    val seq: Long = 0,

    @ColumnInfo(name = "sender_dialog_id", defaultValue = "0")
    val senderDialogId: Long = 0,

    @ColumnInfo(name = "date", defaultValue = "0")
    val date: Int = 0,

    @ColumnInfo(name = "edit_date", defaultValue = "0")
    val editDate: Int = 0,

    @ColumnInfo(name = "is_out")
    val isOut: Boolean = false,

    @ColumnInfo(name = "content_type", defaultValue = "0")
    val contentType: Int = 0,

    @ColumnInfo(name = "text")
    val text: String? = null,

    @ColumnInfo(name = "media_file_id", defaultValue = "0")
    val mediaFileId: Long = 0,

    @ColumnInfo(name = "reply_to_msg_id", defaultValue = "0")
    val replyToMsgId: Long = 0,

    @ColumnInfo(name = "forward_from_dialog_id", defaultValue = "0")
    val forwardFromDialogId: Long = 0,

    @ColumnInfo(name = "forward_from_msg_id", defaultValue = "0")
    val forwardFromMsgId: Long = 0,

    @ColumnInfo(name = "views", defaultValue = "0")
    val views: Int = 0,

    @ColumnInfo(name = "send_state", defaultValue = "1")
    val sendState: Int = 1,

    @ColumnInfo(name = "ttl", defaultValue = "0")
    val ttl: Int = 0,

    @ColumnInfo(name = "random_id")
    val randomId: Long? = null,

    @ColumnInfo(name = "raw_data")
    val rawData: String? = null
) {
    // The base of -1 is itself negative, so an ID equal to it already counts as pending.
    companion object {
        /** Base for local pending message IDs */
        const val LOCAL_ID_BASE: Long = -1L

        /**
         * Any negative ID counts, not only LOCAL_ID_BASE: -1 and -42 both return true, while 0 and
         * every positive ID return false.
         */
        fun isLocalPendingId(messageId: Long): Boolean = messageId < 0
    }
}
