/*
 * Reads, observes and writes the login session as string rows in the key_value table through
 * SyncDao. Ids are stored as decimal strings and parsed back, and a missing or non-numeric value
 * reads as 0. saveSession writes the id rows before the token, and clearSession removes the token
 * before them, so anything keyed on the token never sees it beside missing id rows.
 */
package com.cyvarel.chat.data.repository

import com.cyvarel.chat.data.local.dao.SyncDao
import com.cyvarel.chat.data.local.entity.KeyValueEntity
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * 当前账号的登录态：token、账号 id、公开 id 与展示名，存放在 key_value 表里（经由 [SyncDao]）。
 */
@Singleton
class AccountStore @Inject constructor(
    private val syncDao: SyncDao,
) {
    fun observeToken(): Flow<String?> = syncDao.observeValue(KeyValueEntity.KEY_SESSION_TOKEN)

    suspend fun token(): String? = syncDao.getValue(KeyValueEntity.KEY_SESSION_TOKEN)

    /** 未登录时为 0。 */
    suspend fun currentUserId(): Long =
        syncDao.getValue(KeyValueEntity.KEY_CURRENT_USER_ID)?.toLongOrNull() ?: 0L

    /**
     * A non-numeric stored id maps to 0, the same as being logged out.
     */
    fun observeCurrentUserId(): Flow<Long> =
        syncDao.observeValue(KeyValueEntity.KEY_CURRENT_USER_ID).map { it?.toLongOrNull() ?: 0L }

    fun observeDisplayName(): Flow<String?> = syncDao.observeValue(KeyValueEntity.KEY_MY_DISPLAY_NAME)

    /** 一个为 null 的 displayName 保留已存的展示名。 */
    suspend fun saveSession(token: String, accountId: Long, publicId: Long, displayName: String?, nowMillis: Long) {
        syncDao.putValue(KeyValueEntity(KeyValueEntity.KEY_CURRENT_USER_ID, accountId.toString(), nowMillis))
        syncDao.putValue(KeyValueEntity(KeyValueEntity.KEY_MY_PUBLIC_ID, publicId.toString(), nowMillis))
        if (displayName != null) {
            syncDao.putValue(KeyValueEntity(KeyValueEntity.KEY_MY_DISPLAY_NAME, displayName, nowMillis))
        }
        // The token goes last: observers of the token see a logged-in state only once the account
        // rows are in place.
        syncDao.putValue(KeyValueEntity(KeyValueEntity.KEY_SESSION_TOKEN, token, nowMillis))
    }

    /**
     * Removing the token first makes token observers switch to logged out before the id and name
     * rows vanish.
     */
    suspend fun clearSession() {
        syncDao.removeValue(KeyValueEntity.KEY_SESSION_TOKEN)
        syncDao.removeValue(KeyValueEntity.KEY_CURRENT_USER_ID)
        syncDao.removeValue(KeyValueEntity.KEY_MY_PUBLIC_ID)
        syncDao.removeValue(KeyValueEntity.KEY_MY_DISPLAY_NAME)
    }
}
