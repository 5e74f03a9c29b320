/*
 * Room data access for an update queue (updates), one cursor row per account (updates_state) and a
 * string key-value table (updates_values). Updates are enqueued, read in update_id order by state,
 * and moved between caller-supplied state integers. Each state change stamps processed_at from the
 * SQLite clock, and pruneDone later deletes done rows by that stamp. The cursor row is written
 * either conditionally, by advanceCursors, or always, by resetCursors, which also creates it.
 */
package com.cyvarel.chat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.cyvarel.chat.data.local.entity.KeyValueEntity
import com.cyvarel.chat.data.local.entity.UpdateEntity
import com.cyvarel.chat.data.local.entity.UpdatesStateEntity
import kotlinx.coroutines.flow.Flow

/**
 * 更新队列 + 状态游标 + 运行 K-V。
 */
@Dao
interface SyncDao {
    // ── 入队 ──
    @Insert(onConflict = OnConflictStrategy.ABORT)
    suspend fun enqueue(update: UpdateEntity): Long

    /**
     * Inserts run in one transaction; a conflicting row aborts the call and rolls back earlier
     * inserts. The ids come back in input order.
     */
    @Transaction
    suspend fun enqueueAll(updates: List<UpdateEntity>): List<Long> = updates.map { enqueue(it) }

    // ── 推进 ──
    @Query("SELECT * FROM updates WHERE state = :pendingState ORDER BY update_id LIMIT :limit")
    suspend fun peekPending(pendingState: Int, limit: Int): List<UpdateEntity>

    /**
     * One-shot form of observePendingCount.
     */
    @Query("SELECT COUNT(*) FROM updates WHERE state = :pendingState")
    suspend fun pendingCount(pendingState: Int): Int

    /** 单条写状态。 */
    @Query("UPDATE updates SET state = :state, processed_at = strftime('%s','now') * 1000 WHERE id = :id")
    suspend fun setState(id: Long, state: Int)

    /**
     * attempts is set to the given value, not added to. processed_at is whole Unix seconds times
     * 1000, so it is epoch milliseconds with a resolution of one second.
     */
    @Query("UPDATE updates SET state = :state, attempts = :attempts, processed_at = strftime('%s','now') * 1000 WHERE id = :id")
    suspend fun setStateWithAttempts(id: Long, state: Int, attempts: Int)

    /**
     * Null when no row has that id.
     */
    @Query("SELECT attempts FROM updates WHERE id = :id")
    suspend fun attemptsOf(id: Long): Int?

    @Query("UPDATE updates SET attempts = attempts + 1 WHERE id = :id")
    suspend fun incrementAttempts(id: Long)

    /** 仍处于 [processingState] 的更新。 */
    @Query("SELECT * FROM updates WHERE state = :processingState ORDER BY update_id")
    suspend fun getStuck(processingState: Int): List<UpdateEntity>

    /**
     * before is compared against processed_at in epoch milliseconds as stamped by setState. A row
     * with a NULL processed_at never matches.
     */
    @Query("DELETE FROM updates WHERE state = :doneState AND processed_at < :before")
    suspend fun pruneDone(doneState: Int, before: Long)

    // ── 状态单行 ──
    @Query("SELECT * FROM updates_state WHERE id = :accountId")
    suspend fun getState(accountId: Int): UpdatesStateEntity?

    @Upsert
    suspend fun upsertState(state: UpdatesStateEntity)

    @Query(
        """
        UPDATE updates_state SET pts=:pts, qts=:qts, seq=:seq, date=:date, updated_at=:now
        WHERE id=:accountId AND (:pts > pts OR :qts > qts OR :seq > seq OR :date > date)
        """,
    )
    /**
     * If any one of the four values exceeds its stored cursor, all four are overwritten, including
     * ones that are lower. Example: stored pts 100 and qts 5; a call with pts 101 and qts 0 writes
     * both, leaving qts 0. A missing account row makes this a no-op.
     */
    suspend fun advanceCursors(accountId: Int, pts: Long, qts: Long, seq: Long, date: Int, now: Long)

    /**
     * 无条件写四游标（不像 [advanceCursors] 那样只在游标前进时才写）。
     */
    @Query(
        """
        INSERT INTO updates_state (id, pts, qts, seq, date, updated_at)
        VALUES (:accountId, :pts, :qts, :seq, :date, :now)
        ON CONFLICT(id) DO UPDATE SET pts = :pts, qts = :qts, seq = :seq, date = :date, updated_at = :now
        """,
    )
    /**
     * ON CONFLICT(id) needs a unique constraint on id. With it, the row is inserted if absent,
     * otherwise overwritten.
     */
    suspend fun resetCursors(accountId: Int, pts: Long, qts: Long, seq: Long, date: Int, now: Long)

    // ── 运行 K-V ──
    @Query("SELECT value FROM updates_values WHERE name = :key")
    suspend fun getValue(key: String): String?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun putValue(entry: KeyValueEntity)

    /**
     * Removing an absent key changes nothing.
     */
    @Query("DELETE FROM updates_values WHERE name = :key")
    suspend fun removeValue(key: String)

    // ── 观察 ──
    @Query("SELECT COUNT(*) FROM updates WHERE state = :pendingState")
    fun observePendingCount(pendingState: Int): Flow<Int>

    /**
     * Newest update_id first, across all states.
     */
    @Query("SELECT * FROM updates ORDER BY update_id DESC LIMIT :limit")
    fun observeRecent(limit: Int): Flow<List<UpdateEntity>>

    @Query("SELECT * FROM updates_state WHERE id = :accountId")
    fun observeState(accountId: Int): Flow<UpdatesStateEntity?>

    @Query("SELECT value FROM updates_values WHERE name = :key")
    fun observeValue(key: String): Flow<String?>

    // ── 清理 ──
    @Query("DELETE FROM updates")
    suspend fun clearUpdates()

    @Query("DELETE FROM updates_state")
    suspend fun clearState()

    @Query("DELETE FROM updates_values")
    suspend fun clearValues()
}
