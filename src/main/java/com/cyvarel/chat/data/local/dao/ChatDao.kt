/*
 * Declares the Room operations on the chats table: replacing inserts of one or many rows, a full
 * wipe, a flow of all rows ordered by chat_id, lookups by one or several ids, and a row count.
 */
package com.cyvarel.chat.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.cyvarel.chat.data.local.entity.ChatEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface ChatDao {
    /**
     * REPLACE removes an existing row with a clashing key and inserts this one whole, so fields
     * are overwritten, not merged.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsert(chat: ChatEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun upsertAll(chats: List<ChatEntity>)

    @Query("DELETE FROM chats")
    suspend fun clear()

    @Query("SELECT * FROM chats ORDER BY chat_id ASC")
    fun observeAll(): Flow<List<ChatEntity>>

    @Query("SELECT * FROM chats WHERE chat_id = :chatId")
    suspend fun get(chatId: Long): ChatEntity?

    @Query("SELECT * FROM chats WHERE chat_id IN (:chatIds)")
    suspend fun getByIds(chatIds: List<Long>): List<ChatEntity>

    @Query("SELECT COUNT(*) FROM chats")
    suspend fun count(): Int
}
