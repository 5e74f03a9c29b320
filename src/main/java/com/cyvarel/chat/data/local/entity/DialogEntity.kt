/*
 * Room row for the dialogs table, keyed by dialog_id; peer_id and peer_type have no defaults and
 * must always be given. The order_key index serves sorting the whole list, the peer_type index
 * serves filtering by type, and the folder_id plus order_key index lists one folder already in
 * order.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * 会话列表行；order_key 越大越靠前（见 core.util.DialogOrder）。
 */
@Entity(
    tableName = "dialogs",
    indices = [
        Index(value = ["order_key"]),
        Index(value = ["peer_type"]),
        Index(value = ["folder_id", "order_key"])
    ]
)
/**
 * When order_key comes from DialogOrder.build, its pinned bit mirrors is_pinned, so changing one
 * without rebuilding the other leaves the list order and the flag disagreeing.
 */
data class DialogEntity(
    @PrimaryKey @ColumnInfo(name = "dialog_id") val dialogId: Long,
    @ColumnInfo(name = "peer_id") val peerId: Long,
    @ColumnInfo(name = "peer_type") val peerType: Int,
    @ColumnInfo(name = "folder_id", defaultValue = "0") val folderId: Int = 0,
    @ColumnInfo(name = "top_message_id", defaultValue = "0") val topMessageId: Long = 0,
    @ColumnInfo(name = "last_read_inbox", defaultValue = "0") val lastReadInbox: Long = 0,
    @ColumnInfo(name = "last_read_outbox", defaultValue = "0") val lastReadOutbox: Long = 0,
    @ColumnInfo(name = "unread_count", defaultValue = "0") val unreadCount: Int = 0,
    @ColumnInfo(name = "unread_mentions_count", defaultValue = "0") val unreadMentionsCount: Int = 0,
    @ColumnInfo(name = "is_pinned", defaultValue = "0") val isPinned: Boolean = false,
    @ColumnInfo(name = "is_muted", defaultValue = "0") val isMuted: Boolean = false,
    @ColumnInfo(name = "draft_text") val draftText: String? = null,
    @ColumnInfo(name = "order_key", defaultValue = "0") val orderKey: Long = 0,
    @ColumnInfo(name = "updated_at", defaultValue = "0") val updatedAt: Long = 0,
)
