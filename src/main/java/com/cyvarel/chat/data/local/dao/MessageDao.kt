/*
 * Room data access over three tables: messages, keyed by dialog_id and message_id; message_seqs,
 * holding a per-dialog state for each seq; and message_entities, holding text ranges of a message.
 * Inserts use REPLACE, so a write with an existing key replaces the whole row. An outgoing message
 * is stored under a local id and later rekeyed by confirmLocalMessage with the server id, seq and
 * date. The seq queries ignore rows with seq <= 0, so those never count toward min, max or gaps.
 */
package com.cyvarel.chat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.MessageSeqEntity
import com.cyvarel.chat.data.local.entity.MessageTextEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface MessageDao {
    // ── 基础写入 ──
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsert(message: MessageEntity)
    /**
     * One transaction for the batch; if two entities share a key, the later one in the list is the
     * row that remains.
     */
    @Transaction
    suspend fun upsertAll(messages: List<MessageEntity>) {
        for (m in messages) upsert(m)
    }

    /**
     * Each seq row is replaced whole, state included, when its key already exists.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsertSeqs(seqs: List<MessageSeqEntity>)
    @Insert(onConflict = OnConflictStrategy.REPLACE) suspend fun upsertEntities(entities: List<MessageTextEntity>)

    /**
     * Clears only the seq bookkeeping; messages and their text ranges stay.
     */
    @Query("DELETE FROM message_seqs WHERE dialog_id = :dialogId")
    suspend fun deleteSeqs(dialogId: Long)

    @Query("DELETE FROM message_seqs")
    suspend fun deleteSeqsForAll()

    /**
     * delete below is a separate statement and does not run this one.
     */
    @Query("DELETE FROM message_entities WHERE dialog_id = :dialogId AND message_id = :messageId")
    suspend fun deleteEntities(dialogId: Long, messageId: Long)

    // ── 基础查询 ──
    /** 按 message_id 从新到旧分页。 */
    @Query("SELECT * FROM messages WHERE dialog_id = :dialogId AND message_id < :maxMessageId ORDER BY message_id DESC LIMIT :limit")
    fun observeLatestMessages(dialogId: Long, maxMessageId: Long, limit: Int): Flow<List<MessageEntity>>

    /** 每个会话中 message_id 最大的那条消息。 */
    @Query("SELECT * FROM messages AS m WHERE m.message_id = (SELECT MAX(message_id) FROM messages WHERE dialog_id = m.dialog_id)")
    fun observeTopMessages(): Flow<List<MessageEntity>>

    /**
     * The lookup is by the current message_id, which for a sent message changes once
     * confirmLocalMessage runs.
     */
    @Query("SELECT * FROM messages WHERE dialog_id = :dialogId AND message_id = :messageId")
    suspend fun get(dialogId: Long, messageId: Long): MessageEntity?

    @Query("SELECT * FROM messages WHERE dialog_id = :dialogId AND message_id = :messageId")
    fun observe(dialogId: Long, messageId: Long): Flow<MessageEntity?>

    /**
     * 本会话已落库消息的最小/最大 seq（空会话返回 null）。
     */
    @Query("SELECT MIN(seq) FROM messages WHERE dialog_id = :dialogId AND seq > 0")
    suspend fun minSeq(dialogId: Long): Long?

    @Query("SELECT MAX(seq) FROM messages WHERE dialog_id = :dialogId AND seq > 0")
    suspend fun maxSeq(dialogId: Long): Long?

    /** 本会话最小已落库 id。 */
    @Query("SELECT MIN(message_id) FROM messages WHERE dialog_id = :dialogId")
    suspend fun minMessageId(dialogId: Long): Long?

    /**
     * 本会话已落库 seq 中低于 [maxSeq] 的缺口：每个缺口从某条已落库 seq 的下一个开始，
     * 到其后第一条已落库 seq 的前一个结束；其后没有已落库 seq 时 gapEnd 为 null。
     */
    @Query("""
        SELECT m.seq + 1 AS gapStart,
            (SELECT MIN(n.seq) FROM messages AS n WHERE n.dialog_id = m.dialog_id AND n.seq > m.seq) - 1 AS gapEnd
        FROM messages AS m
        WHERE m.dialog_id = :dialogId AND m.seq > 0 AND m.seq < :maxSeq
            AND NOT EXISTS (SELECT 1 FROM messages AS x WHERE x.dialog_id = m.dialog_id AND x.seq = m.seq + 1)
        ORDER BY m.seq LIMIT :limit
    """)
    /**
     * Example: stored seqs 1, 2, 5, 9 and maxSeq 9 give [3,4] from seq 2 and [6,8] from seq 5. Seq
     * 9 is excluded by m.seq < maxSeq. With maxSeq 12, seq 9 also yields gapStart 10, and because
     * no higher seq exists, MIN is NULL and NULL - 1 stays NULL, giving gapEnd null. A gap below
     * the smallest stored seq is never reported.
     */
    suspend fun findSeqGaps(dialogId: Long, maxSeq: Long, limit: Int): List<SeqGap>

    /** 本会话已落库消息数。 */
    @Query("SELECT COUNT(*) FROM messages WHERE dialog_id = :dialogId")
    suspend fun countInDialog(dialogId: Long): Int

    /**
     * 该区间内处于 [missingState] 的缺口（序号即 seq）。 */
    @Query("SELECT * FROM message_seqs WHERE dialog_id = :dialogId AND seq BETWEEN :fromSeq AND :toSeq AND state = :missingState ORDER BY seq DESC")
    suspend fun findMissingSeqs(dialogId: Long, fromSeq: Long, toSeq: Long, missingState: Int): List<MessageSeqEntity>

    @Transaction
    @Query("SELECT * FROM message_entities WHERE dialog_id = :dialogId")
    fun observeEntitiesInDialog(dialogId: Long): Flow<List<MessageTextEntity>>

    /**
     * Ascending seq order.
     */
    @Query("SELECT * FROM message_seqs WHERE dialog_id = :dialogId ORDER BY seq")
    suspend fun getSeqs(dialogId: Long): List<MessageSeqEntity>

    @Query("SELECT * FROM message_entities WHERE dialog_id = :dialogId AND message_id = :messageId")
    suspend fun getEntities(dialogId: Long, messageId: Long): List<MessageTextEntity>

    // ── 发送相关 ──
    /** 按发送时分配的 [randomId] 查找消息。 */
    @Query("SELECT * FROM messages WHERE dialog_id = :dialogId AND random_id = :randomId LIMIT 1")
    suspend fun findByRandomId(dialogId: Long, randomId: Long): MessageEntity?

    @Query("UPDATE messages SET send_state = :state WHERE dialog_id = :dialogId AND message_id = :messageId")
    suspend fun updateSendState(dialogId: Long, messageId: Long, state: Int)

    @Query("""
        UPDATE messages
        SET text = :text, edit_date = :editDate, raw_data = :rawData
        WHERE dialog_id = :dialogId AND message_id = :messageId
        """)
    /**
     * message_entities rows are not rewritten here, so stored text ranges stay those of the
     * earlier text.
     */
    suspend fun updateText(dialogId: Long, messageId: Long, text: String?, editDate: Int, rawData: String?)

    @Transaction
    @Query("""
        UPDATE messages
        SET message_id = :serverMessageId,
            send_state = :sendState,
            date = :date,
            seq = :seq,
            raw_data = :rawData
        WHERE dialog_id = :dialogId AND message_id = :localMessageId
        """)
    /**
     * Rewrites the key column message_id from the local id to the server id. Rows in message_seqs
     * or message_entities that carry the local id are left unchanged by this statement. A missing
     * local row makes it a no-op.
     */
    suspend fun confirmLocalMessage(
        dialogId: Long,
        localMessageId: Long,
        serverMessageId: Long,
        sendState: Int,
        date: Int,
        seq: Long,
        rawData: String?,
    )

    /**
     * Spans all dialogs, lowest message_id first, and matches only the exact sending state.
     */
    @Query("SELECT * FROM messages WHERE send_state = :sendingState ORDER BY message_id LIMIT :limit")
    suspend fun getAllUnsent(sendingState: Int, limit: Int): List<MessageEntity>

    /**
     * Matches every state other than sentState, so it returns more states than getAllUnsent does.
     */
    @Query("SELECT * FROM messages WHERE dialog_id = :dialogId AND send_state != :sentState ORDER BY message_id")
    suspend fun getUnsentMessages(dialogId: Long, sentState: Int): List<MessageEntity>

    // ── 浏览数 ──
    @Query("UPDATE messages SET views = :views WHERE dialog_id = :dialogId AND message_id = :messageId")
    suspend fun updateViews(dialogId: Long, messageId: Long, views: Int)

    // ── 删除 ──
    @Query("DELETE FROM messages WHERE dialog_id = :dialogId AND message_id = :messageId")
    suspend fun delete(dialogId: Long, messageId: Long)

    /**
     * Removes messages only; seq rows and text ranges of the dialog remain.
     */
    @Query("DELETE FROM messages WHERE dialog_id = :dialogId")
    suspend fun deleteDialog(dialogId: Long)

    @Query("DELETE FROM messages")
    suspend fun clear()

    /**
     * Room expands the list into one placeholder per id; an empty list gives IN (), which SQLite
     * accepts and which matches no rows.
     */
    @Query("DELETE FROM messages WHERE dialog_id = :dialogId AND message_id IN (:messageIds)")
    suspend fun deleteByIds(dialogId: Long, messageIds: List<Long>)

    /** 整库总消息数。 */
    @Query("SELECT COUNT(*) FROM messages")
    suspend fun count(): Int
}
