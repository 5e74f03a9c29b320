/*
 * Stores app settings as rows with a unique string key and a nullable string value, so each key
 * holds at most one row. Values of any other type must be kept as text. The companion lists the
 * key names in use.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * App state persistence — key_value table.
 *
 * Stores app-level key/value data: DB schema version, last sync time,
 * scroll positions, etc.
 */
@Entity(tableName = "key_value")
data class KeyValueEntity(
    @PrimaryKey
    @ColumnInfo(name = "key")
    val key: String,

    @ColumnInfo(name = "value")
    val value: String? = null,

    @ColumnInfo(name = "updated_at", defaultValue = "0")
    val updatedAt: Long = 0
) {
    /**
     * These names are stored as text in the key column, so renaming a constant leaves existing
     * rows under the old name.
     */
    companion object {
        const val KEY_DB_SCHEMA_VERSION = "db_schema_version"
        const val KEY_LAST_SYNC_TIME = "last_sync_time"
        const val KEY_CURRENT_USER_ID = "current_user_id"
        const val KEY_SESSION_TOKEN = "session_token"
        const val KEY_MY_PUBLIC_ID = "my_public_id"
        const val KEY_MY_DISPLAY_NAME = "my_display_name"
        const val KEY_DIALOG_LIST_SCROLL_POS = "dialog_list_scroll_pos"
    }
}
