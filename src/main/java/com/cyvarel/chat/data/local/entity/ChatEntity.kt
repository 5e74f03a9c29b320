/*
 * Room row for the chats table, keyed by chat_id and indexed on username so lookups by username
 * avoid a full scan.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 群组 / 频道实体。
 */
@Entity(
    tableName = "chats",
    indices = [Index(value = ["username"])]
)
/**
 * Each defaultValue matches the Kotlin default, so rows written by SQL that omits a column and
 * objects built without that argument read back alike. displayTitle treats a null or blank title
 * the same way, giving "群组 7" for chatId 7.
 */
data class ChatEntity(
    @PrimaryKey @ColumnInfo(name = "chat_id") val chatId: Long,
    @ColumnInfo(name = "access_hash", defaultValue = "0") val accessHash: Long = 0,
    @ColumnInfo(name = "title") val title: String? = null,
    @ColumnInfo(name = "username") val username: String? = null,
    @ColumnInfo(name = "photo_id", defaultValue = "0") val photoId: Long = 0,
    @ColumnInfo(name = "participant_count", defaultValue = "0") val participantCount: Int = 0,
    @ColumnInfo(name = "is_megagroup", defaultValue = "0") val isMegagroup: Boolean = false,
    @ColumnInfo(name = "is_broadcast", defaultValue = "0") val isBroadcast: Boolean = false,
    @ColumnInfo(name = "is_verified", defaultValue = "0") val isVerified: Boolean = false,
    @ColumnInfo(name = "date", defaultValue = "0") val date: Int = 0,
    @ColumnInfo(name = "updated_at", defaultValue = "0") val updatedAt: Long = 0,
    @ColumnInfo(name = "raw_data") val rawData: String? = null,
) {
    /** 展示标题：空则用“群组 {id}”。 */
    val displayTitle: String
        get() = title?.takeIf { it.isNotBlank() } ?: "群组 $chatId"
}
