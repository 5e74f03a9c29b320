/*
 * Room data access for the users table, keyed by peer_uid. The contact Flow sorts by the first
 * non-null of display_name, username or peer_uid as text, so a user with neither name sorts by
 * their id string.
 */
package com.cyvarel.chat.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.cyvarel.chat.data.local.entity.UserEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface UserDao {
    @Upsert suspend fun upsert(user: UserEntity)
    /**
     * Upserts share one transaction and roll back together.
     */
    @Transaction
    suspend fun upsertAll(users: List<UserEntity>) = users.forEach { upsert(it) }

    @Query("SELECT * FROM users WHERE peer_uid = :userId")
    suspend fun get(userId: Long): UserEntity?

    @Query("SELECT * FROM users WHERE peer_uid IN (:userIds)")
    suspend fun getByIds(userIds: List<Long>): List<UserEntity>

    /**
     * When several rows share a username, Room returns the first row the query yields.
     */
    @Query("SELECT * FROM users WHERE username = :username")
    suspend fun findByUsername(username: String): UserEntity?

    /** 联系人列表：仅 `is_contact = 1` 的本库镜像。 */
    @Query("SELECT * FROM users WHERE is_contact = 1 ORDER BY COALESCE(display_name, username, CAST(peer_uid AS TEXT)) ASC")
    fun observeAll(): Flow<List<UserEntity>>

    /**
     * Contacts go too, so observeAll then emits an empty list.
     */
    @Query("DELETE FROM users")
    suspend fun clear()

    /** 本地用户行数。 */
    @Query("SELECT COUNT(*) FROM users")
    suspend fun count(): Int
}
