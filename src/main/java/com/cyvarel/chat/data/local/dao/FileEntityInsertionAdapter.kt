/*
 * Turns a FileEntity into one row of the files table with INSERT OR REPLACE, so a row that clashes
 * with an existing key is replaced instead of failing. The SQL comes from createQuery, and bind
 * then fills its 17 placeholders from each entity in column order.
 */
package com.cyvarel.chat.data.local.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.FileEntity

public class FileEntityInsertionAdapter internal constructor(
  __db: RoomDatabase,
) : EntityInsertionAdapter<FileEntity>(__db) {
  /**
   * The column list must stay in step with the bind indexes 1 to 17 below, so adding a column
   * means changing both places.
   */
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `files` (`file_id`,`dialog_id`,`message_id`,`file_type`,`file_name`,`mime_type`,`size`,`width`,`height`,`duration`,`dc_id`,`access_hash`,`file_reference`,`local_path`,`download_state`,`downloaded_size`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  /**
   * Indexes are 1-based, as SQLite expects, and Int fields are widened to Long because only
   * bindLong is used for integers.
   */
  protected override fun bind(statement: SupportSQLiteStatement, entity: FileEntity) {
    statement.bindLong(1, entity.fileId)
    statement.bindLong(2, entity.dialogId)
    statement.bindLong(3, entity.messageId)
    statement.bindLong(4, entity.fileType.toLong())
    val _tmpFileName: String? = entity.fileName
    // A null string is written as SQL NULL through bindNull instead of being passed to bindString.
    if (_tmpFileName == null) {
      statement.bindNull(5)
    } else {
      statement.bindString(5, _tmpFileName)
    }
    val _tmpMimeType: String? = entity.mimeType
    if (_tmpMimeType == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpMimeType)
    }
    statement.bindLong(7, entity.size)
    statement.bindLong(8, entity.width.toLong())
    statement.bindLong(9, entity.height.toLong())
    statement.bindLong(10, entity.duration.toLong())
    statement.bindLong(11, entity.dcId.toLong())
    statement.bindLong(12, entity.accessHash)
    val _tmpFileReference: String? = entity.fileReference
    if (_tmpFileReference == null) {
      statement.bindNull(13)
    } else {
      statement.bindString(13, _tmpFileReference)
    }
    val _tmpLocalPath: String? = entity.localPath
    if (_tmpLocalPath == null) {
      statement.bindNull(14)
    } else {
      statement.bindString(14, _tmpLocalPath)
    }
    // The download_state and downloaded_size columns set here are the same ones that
    // updateDownloadProgress rewrites later.
    statement.bindLong(15, entity.downloadState.toLong())
    statement.bindLong(16, entity.downloadedSize)
    statement.bindLong(17, entity.updatedAt)
  }
}
