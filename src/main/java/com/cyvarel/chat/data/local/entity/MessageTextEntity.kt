/*
 * Room entity storing spans of a message's text: each row marks a range by offset and length, with
 * a type string and optional data.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index

@Entity(
    tableName = "message_entities",
    primaryKeys = ["dialog_id", "message_id", "offset", "length"],
    indices = [Index(value = ["dialog_id", "message_id"])]
)
data class MessageTextEntity(
    @ColumnInfo(name = "dialog_id") val dialogId: Long,
    @ColumnInfo(name = "message_id") val messageId: Long,
    @ColumnInfo(name = "offset") val offset: Int,
    @ColumnInfo(name = "length") val length: Int,
    @ColumnInfo(name = "type") val type: String,
    @ColumnInfo(name = "data") val data: String? = null
)
