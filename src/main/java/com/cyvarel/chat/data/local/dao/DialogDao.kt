/*
 * Room data access for the dialogs table. Single-column writers patch one row by dialog_id and
 * stamp updated_at with the caller's now. The observe queries return Flows that re-emit when the
 * table changes. Both list queries put pinned dialogs first, then order by last_message_date,
 * newest first. markReadInbox also reads the messages table, so inbox read state depends on which
 * incoming messages are stored locally.
 */
package com.cyvarel.chat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import androidx.room.Upsert
import com.cyvarel.chat.data.local.entity.DialogEntity
import kotlinx.coroutines.flow.Flow

/**
 * 会话 Dao。会话列表按 置顶/时间 排序，返回的是已排好序的快照。
 */
@Dao
interface DialogDao {
    /** 按 插入 语义写入：冲突直接 IGNORE，绝不覆盖已有行。 */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertIfAbsent(dialog: DialogEntity): Long

    /**
     * Inserts the row, or overwrites every column of the row with the same primary key, unlike
     * insertIfAbsent, which keeps the existing row.
     */
    @Upsert
    suspend fun upsert(dialog: DialogEntity)

    /**
     * Only touches a row that already exists with the entity's primary key; when there is none,
     * nothing is written.
     */
    @Update
    suspend fun update(dialog: DialogEntity)

    /**
     * A NULL last_message_date sorts as 0, so an undated dialog falls below every dated one in the
     * same pinned group.
     */
    @Query("SELECT * FROM dialogs ORDER BY is_pinned DESC, COALESCE(last_message_date, 0) DESC")
    fun observeAll(): Flow<List<DialogEntity>>

    @Query("SELECT * FROM dialogs WHERE dialog_id = :dialogId")
    suspend fun get(dialogId: Long): DialogEntity?

    @Query("SELECT * FROM dialogs WHERE dialog_id = :dialogId")
    fun observe(dialogId: Long): Flow<DialogEntity?>

    @Query("SELECT * FROM dialogs WHERE folder_id = :folderId ORDER BY is_pinned DESC, COALESCE(last_message_date, 0) DESC")
    fun observeByFolder(folderId: Int): Flow<List<DialogEntity>>

    /**
     * 新消息到来时：更新最后一条消息指针，并把未读数 +1。
     */
    @Query("""
        UPDATE dialogs SET last_message_id = :topMessageId, last_message_date = :orderKey,
            unread_count = unread_count + 1, updated_at = :now
        WHERE dialog_id = :dialogId
    """)
    /**
     * last_message_id and last_message_date are overwritten with the given values whatever they
     * held before, while unread_count only grows by one. A missing dialog row makes this a no-op.
     */
    suspend fun incrementUnread(dialogId: Long, topMessageId: Long, orderKey: Long, now: Long)

    /**
     * Same pointer write as incrementUnread, leaving unread_count unchanged.
     */
    @Query("UPDATE dialogs SET last_message_id = :topMessageId, last_message_date = :orderKey, updated_at = :now WHERE dialog_id = :dialogId")
    suspend fun updateTopMessage(dialogId: Long, topMessageId: Long, orderKey: Long, now: Long)

    /**
     * An upto at or below the read pointer changes nothing. A newer one moves the pointer and
     * leaves as unread the stored incoming messages after upto, never more than before.
     */
    @Query("UPDATE dialogs SET last_read_inbox = CASE WHEN :upto > last_read_inbox THEN :upto ELSE last_read_inbox END, unread_count = CASE WHEN :upto > last_read_inbox THEN MIN(unread_count, (SELECT COUNT(*) FROM messages WHERE messages.dialog_id = dialogs.dialog_id AND message_id > :upto AND is_out = 0)) ELSE unread_count END, unread_mentions_count = 0, updated_at = :now WHERE dialog_id = :dialogId")
    suspend fun markReadInbox(dialogId: Long, upto: Long, now: Long)

    /**
     * MAX keeps the outbox pointer from moving back: stored 50 and upto 40 leaves 50, while upto
     * 60 sets 60.
     */
    @Query("UPDATE dialogs SET max_read_outbox_id = MAX(max_read_outbox_id, :upto), updated_at = :now WHERE dialog_id = :dialogId")
    suspend fun markReadOutbox(dialogId: Long, upto: Long, now: Long)

    @Query("UPDATE dialogs SET unread_count = :count, updated_at = :now WHERE dialog_id = :dialogId")
    suspend fun setUnreadCount(dialogId: Long, count: Int, now: Long)

    /**
     * orderKey also replaces last_message_date, so pinning or unpinning moves the dialog within
     * the sorted lists.
     */
    @Query("UPDATE dialogs SET is_pinned = :pinned, last_message_date = :orderKey, updated_at = :now WHERE dialog_id = :dialogId")
    suspend fun setPinned(dialogId: Long, pinned: Boolean, orderKey: Long, now: Long)

    @Query("UPDATE dialogs SET is_muted = :muted, updated_at = :now WHERE dialog_id = :dialogId")
    suspend fun setMuted(dialogId: Long, muted: Boolean, now: Long)

    @Query("UPDATE dialogs SET draft = :draft, updated_at = :now WHERE dialog_id = :dialogId")
    suspend fun setDraft(dialogId: Long, draft: String?, now: Long)

    /**
     * Runs every upsert inside one transaction, so a failure rolls back the whole batch; an empty
     * list writes nothing.
     */
    @Transaction
    suspend fun upsertAll(dialogs: List<DialogEntity>) = dialogs.forEach { upsert(it) }

    @Query("DELETE FROM dialogs")
    suspend fun clear()

    /** 本地会话行数。 */
    @Query("SELECT COUNT(*) FROM dialogs")
    suspend fun count(): Int
}
