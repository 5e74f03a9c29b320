/*
 * Room data access for cached file records in the files table, keyed by file_id and linked to a
 * message through dialog_id and message_id. Download progress and local path are patched in place
 * and stamped with the caller's now. The download_state integers are supplied by callers,
 * including the completed state that cachedBytes sums by.
 */
package com.cyvarel.chat.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import com.cyvarel.chat.data.local.entity.FileEntity
import kotlinx.coroutines.flow.Flow

@Dao
interface FileDao {
    @Upsert suspend fun upsert(file: FileEntity)
    /**
     * All upserts share one transaction and roll back together on failure.
     */
    @Transaction
    suspend fun upsertAll(files: List<FileEntity>) = files.forEach { upsert(it) }

    @Query("SELECT * FROM files WHERE file_id = :fileId")
    suspend fun get(fileId: Long): FileEntity?

    @Query("SELECT * FROM files WHERE dialog_id = :dialogId AND message_id = :messageId")
    suspend fun getByMessage(dialogId: Long, messageId: Long): List<FileEntity>

    @Query("SELECT * FROM files WHERE file_id = :fileId")
    fun observe(fileId: Long): Flow<FileEntity?>

    @Query("SELECT * FROM files WHERE dialog_id = :dialogId")
    fun observeByDialog(dialogId: Long): Flow<List<FileEntity>>

    /**
     * State and byte count change in one statement, so observers of the row never see one updated
     * without the other.
     */
    @Query("UPDATE files SET download_state = :state, downloaded_size = :downloadedSize, updated_at = :now WHERE file_id = :fileId")
    suspend fun updateDownloadProgress(fileId: Long, state: Int, downloadedSize: Long, now: Long)

    /** 记录文件的本地路径并写入下载状态。 */
    @Query("UPDATE files SET local_path = :path, download_state = :state, updated_at = :now WHERE file_id = :fileId")
    suspend fun setLocalPath(fileId: Long, path: String?, state: Int, now: Long)

    /** 媒体缓存体积：处于 [completedState] 态（即「已完成」）的缓存文件大小之和。 */
    @Query("SELECT COALESCE(SUM(size), 0) FROM files WHERE download_state = :completedState")
    suspend fun cachedBytes(completedState: Int): Long

    /**
     * Only database rows go; any file at a stored local_path is not touched by this statement.
     */
    @Query("DELETE FROM files WHERE dialog_id = :dialogId")
    suspend fun deleteByDialog(dialogId: Long)

    @Query("DELETE FROM files")
    suspend fun clear()
}
