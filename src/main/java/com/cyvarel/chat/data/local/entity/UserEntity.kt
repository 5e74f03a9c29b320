/*
 * Room row for the "users" table, one per user id, indexed on username and phone for lookups by
 * those columns. Numeric and boolean columns have a database default of 0 that matches their
 * Kotlin default, and the text columns are nullable.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 用户实体。
 */
@Entity(
    tableName = "users",
    indices = [Index(value = ["username"]), Index(value = ["phone"])]
)
/**
 * displayName joins the non-blank first and last names with a space and falls back to the id.
 * First "Ann" and last " " give "Ann", while both null with userId 42 give "用户 42". It is a getter
 * with no backing field, so it is not stored as a column.
 */
data class UserEntity(
    @PrimaryKey @ColumnInfo(name = "user_id") val userId: Long,
    @ColumnInfo(name = "access_hash", defaultValue = "0") val accessHash: Long = 0,
    @ColumnInfo(name = "first_name") val firstName: String? = null,
    @ColumnInfo(name = "last_name") val lastName: String? = null,
    @ColumnInfo(name = "username") val username: String? = null,
    @ColumnInfo(name = "phone") val phone: String? = null,
    @ColumnInfo(name = "photo_id", defaultValue = "0") val photoId: Long = 0,
    @ColumnInfo(name = "status_type", defaultValue = "0") val statusType: Int = 0,
    @ColumnInfo(name = "last_seen", defaultValue = "0") val lastSeen: Int = 0,
    @ColumnInfo(name = "is_bot", defaultValue = "0") val isBot: Boolean = false,
    @ColumnInfo(name = "is_contact", defaultValue = "0") val isContact: Boolean = false,
    @ColumnInfo(name = "is_blocked", defaultValue = "0") val isBlocked: Boolean = false,
    @ColumnInfo(name = "updated_at", defaultValue = "0") val updatedAt: Long = 0,
    /** 原始数据（可选）。 */
    @ColumnInfo(name = "raw_data") val rawData: String? = null,
) {
    /** 展示名：名 + 姓，空则用“用户 {id}”。 */
    val displayName: String
        get() = listOfNotNull(firstName?.takeIf { it.isNotBlank() }, lastName?.takeIf { it.isNotBlank() })
            .joinToString(" ")
            .ifBlank { "用户 $userId" }
}
