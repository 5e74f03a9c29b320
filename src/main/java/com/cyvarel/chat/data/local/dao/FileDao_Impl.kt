package com.cyvarel.chat.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.FileEntity
import java.util.concurrent.Callable
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class FileDao_Impl(
  __db: RoomDatabase,
) : FileDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfFileEntity: EntityInsertionAdapter<FileEntity>

  private val __updateDownloadProgressStatement: SharedSQLiteStatement

  private val __setLocalPathStatement: SharedSQLiteStatement

  private val __deleteByDialogStatement: SharedSQLiteStatement

  private val __clearStatement: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfFileEntity = FileEntityInsertionAdapter(__db)
    this.__updateDownloadProgressStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = """
            |
            |        UPDATE files
            |        SET download_state = ?, downloaded_size = ?, updated_at = ?
            |        WHERE file_id = ?
            |        
            """.trimMargin()
        return _query
      }
    }
    this.__setLocalPathStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String =
            "UPDATE files SET local_path = ?, download_state = ?, updated_at = ? WHERE file_id = ?"
        return _query
      }
    }
    this.__deleteByDialogStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM files WHERE dialog_id = ?"
        return _query
      }
    }
    this.__clearStatement = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM files"
        return _query
      }
    }
  }

  public override suspend fun upsert(file: FileEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFileEntity.insert(file)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsertAll(files: List<FileEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfFileEntity.insert(files)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateDownloadProgress(
    fileId: Long,
    state: Int,
    downloadedSize: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __updateDownloadProgressStatement.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, state.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, downloadedSize)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
      _stmt.bindLong(_argIndex, fileId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __updateDownloadProgressStatement.release(_stmt)
      }
    }
  })

  public override suspend fun setLocalPath(
    fileId: Long,
    path: String?,
    state: Int,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __setLocalPathStatement.acquire()
      var _argIndex: Int = 1
      if (path == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, path)
      }
      _argIndex = 2
      _stmt.bindLong(_argIndex, state.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
      _stmt.bindLong(_argIndex, fileId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __setLocalPathStatement.release(_stmt)
      }
    }
  })

  public override suspend fun deleteByDialog(dialogId: Long): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __deleteByDialogStatement.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, dialogId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __deleteByDialogStatement.release(_stmt)
      }
    }
  })

  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __clearStatement.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __clearStatement.release(_stmt)
      }
    }
  })

  public override suspend fun `get`(fileId: Long): FileEntity? {
    val _sql: String = "SELECT * FROM files WHERE file_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<FileEntity?> {
      public override fun call(): FileEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "file_id")
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "file_type")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfMimeType: Int = getColumnIndexOrThrow(_cursor, "mime_type")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfDcId: Int = getColumnIndexOrThrow(_cursor, "dc_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFileReference: Int = getColumnIndexOrThrow(_cursor, "file_reference")
          val _cursorIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "local_path")
          val _cursorIndexOfDownloadState: Int = getColumnIndexOrThrow(_cursor, "download_state")
          val _cursorIndexOfDownloadedSize: Int = getColumnIndexOrThrow(_cursor, "downloaded_size")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: FileEntity?
          if (_cursor.moveToFirst()) {
            val _tmpFileId: Long
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId)
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpFileType: Int
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType)
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpMimeType: String?
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType)
            }
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
            val _tmpDcId: Int
            _tmpDcId = _cursor.getInt(_cursorIndexOfDcId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFileReference: String?
            if (_cursor.isNull(_cursorIndexOfFileReference)) {
              _tmpFileReference = null
            } else {
              _tmpFileReference = _cursor.getString(_cursorIndexOfFileReference)
            }
            val _tmpLocalPath: String?
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath)
            }
            val _tmpDownloadState: Int
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState)
            val _tmpDownloadedSize: Long
            _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _result = FileEntity(_tmpFileId,_tmpDialogId,_tmpMessageId,_tmpFileType,_tmpFileName,_tmpMimeType,_tmpSize,_tmpWidth,_tmpHeight,_tmpDuration,_tmpDcId,_tmpAccessHash,_tmpFileReference,_tmpLocalPath,_tmpDownloadState,_tmpDownloadedSize,_tmpUpdatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override fun observe(fileId: Long): Flow<FileEntity?> {
    val _sql: String = "SELECT * FROM files WHERE file_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, fileId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("files"), object : Callable<FileEntity?> {
      public override fun call(): FileEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "file_id")
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "file_type")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfMimeType: Int = getColumnIndexOrThrow(_cursor, "mime_type")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfDcId: Int = getColumnIndexOrThrow(_cursor, "dc_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFileReference: Int = getColumnIndexOrThrow(_cursor, "file_reference")
          val _cursorIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "local_path")
          val _cursorIndexOfDownloadState: Int = getColumnIndexOrThrow(_cursor, "download_state")
          val _cursorIndexOfDownloadedSize: Int = getColumnIndexOrThrow(_cursor, "downloaded_size")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: FileEntity?
          if (_cursor.moveToFirst()) {
            val _tmpFileId: Long
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId)
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpFileType: Int
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType)
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpMimeType: String?
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType)
            }
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
            val _tmpDcId: Int
            _tmpDcId = _cursor.getInt(_cursorIndexOfDcId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFileReference: String?
            if (_cursor.isNull(_cursorIndexOfFileReference)) {
              _tmpFileReference = null
            } else {
              _tmpFileReference = _cursor.getString(_cursorIndexOfFileReference)
            }
            val _tmpLocalPath: String?
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath)
            }
            val _tmpDownloadState: Int
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState)
            val _tmpDownloadedSize: Long
            _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _result = FileEntity(_tmpFileId,_tmpDialogId,_tmpMessageId,_tmpFileType,_tmpFileName,_tmpMimeType,_tmpSize,_tmpWidth,_tmpHeight,_tmpDuration,_tmpDcId,_tmpAccessHash,_tmpFileReference,_tmpLocalPath,_tmpDownloadState,_tmpDownloadedSize,_tmpUpdatedAt)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun getByMessage(dialogId: Long, messageId: Long): List<FileEntity> {
    val _sql: String = "SELECT * FROM files WHERE dialog_id = ? AND message_id = ? ORDER BY file_id ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, messageId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<FileEntity>> {
      public override fun call(): List<FileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "file_id")
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "file_type")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfMimeType: Int = getColumnIndexOrThrow(_cursor, "mime_type")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfDcId: Int = getColumnIndexOrThrow(_cursor, "dc_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFileReference: Int = getColumnIndexOrThrow(_cursor, "file_reference")
          val _cursorIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "local_path")
          val _cursorIndexOfDownloadState: Int = getColumnIndexOrThrow(_cursor, "download_state")
          val _cursorIndexOfDownloadedSize: Int = getColumnIndexOrThrow(_cursor, "downloaded_size")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: MutableList<FileEntity> = ArrayList<FileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FileEntity
            val _tmpFileId: Long
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId)
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpFileType: Int
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType)
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpMimeType: String?
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType)
            }
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
            val _tmpDcId: Int
            _tmpDcId = _cursor.getInt(_cursorIndexOfDcId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFileReference: String?
            if (_cursor.isNull(_cursorIndexOfFileReference)) {
              _tmpFileReference = null
            } else {
              _tmpFileReference = _cursor.getString(_cursorIndexOfFileReference)
            }
            val _tmpLocalPath: String?
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath)
            }
            val _tmpDownloadState: Int
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState)
            val _tmpDownloadedSize: Long
            _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _item = FileEntity(_tmpFileId,_tmpDialogId,_tmpMessageId,_tmpFileType,_tmpFileName,_tmpMimeType,_tmpSize,_tmpWidth,_tmpHeight,_tmpDuration,_tmpDcId,_tmpAccessHash,_tmpFileReference,_tmpLocalPath,_tmpDownloadState,_tmpDownloadedSize,_tmpUpdatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override fun observeByDialog(dialogId: Long): Flow<List<FileEntity>> {
    val _sql: String = "SELECT * FROM files WHERE dialog_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("files"), object : Callable<List<FileEntity>> {
      public override fun call(): List<FileEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfFileId: Int = getColumnIndexOrThrow(_cursor, "file_id")
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfFileType: Int = getColumnIndexOrThrow(_cursor, "file_type")
          val _cursorIndexOfFileName: Int = getColumnIndexOrThrow(_cursor, "file_name")
          val _cursorIndexOfMimeType: Int = getColumnIndexOrThrow(_cursor, "mime_type")
          val _cursorIndexOfSize: Int = getColumnIndexOrThrow(_cursor, "size")
          val _cursorIndexOfWidth: Int = getColumnIndexOrThrow(_cursor, "width")
          val _cursorIndexOfHeight: Int = getColumnIndexOrThrow(_cursor, "height")
          val _cursorIndexOfDuration: Int = getColumnIndexOrThrow(_cursor, "duration")
          val _cursorIndexOfDcId: Int = getColumnIndexOrThrow(_cursor, "dc_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFileReference: Int = getColumnIndexOrThrow(_cursor, "file_reference")
          val _cursorIndexOfLocalPath: Int = getColumnIndexOrThrow(_cursor, "local_path")
          val _cursorIndexOfDownloadState: Int = getColumnIndexOrThrow(_cursor, "download_state")
          val _cursorIndexOfDownloadedSize: Int = getColumnIndexOrThrow(_cursor, "downloaded_size")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: MutableList<FileEntity> = ArrayList<FileEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: FileEntity
            val _tmpFileId: Long
            _tmpFileId = _cursor.getLong(_cursorIndexOfFileId)
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpFileType: Int
            _tmpFileType = _cursor.getInt(_cursorIndexOfFileType)
            val _tmpFileName: String?
            if (_cursor.isNull(_cursorIndexOfFileName)) {
              _tmpFileName = null
            } else {
              _tmpFileName = _cursor.getString(_cursorIndexOfFileName)
            }
            val _tmpMimeType: String?
            if (_cursor.isNull(_cursorIndexOfMimeType)) {
              _tmpMimeType = null
            } else {
              _tmpMimeType = _cursor.getString(_cursorIndexOfMimeType)
            }
            val _tmpSize: Long
            _tmpSize = _cursor.getLong(_cursorIndexOfSize)
            val _tmpWidth: Int
            _tmpWidth = _cursor.getInt(_cursorIndexOfWidth)
            val _tmpHeight: Int
            _tmpHeight = _cursor.getInt(_cursorIndexOfHeight)
            val _tmpDuration: Int
            _tmpDuration = _cursor.getInt(_cursorIndexOfDuration)
            val _tmpDcId: Int
            _tmpDcId = _cursor.getInt(_cursorIndexOfDcId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFileReference: String?
            if (_cursor.isNull(_cursorIndexOfFileReference)) {
              _tmpFileReference = null
            } else {
              _tmpFileReference = _cursor.getString(_cursorIndexOfFileReference)
            }
            val _tmpLocalPath: String?
            if (_cursor.isNull(_cursorIndexOfLocalPath)) {
              _tmpLocalPath = null
            } else {
              _tmpLocalPath = _cursor.getString(_cursorIndexOfLocalPath)
            }
            val _tmpDownloadState: Int
            _tmpDownloadState = _cursor.getInt(_cursorIndexOfDownloadState)
            val _tmpDownloadedSize: Long
            _tmpDownloadedSize = _cursor.getLong(_cursorIndexOfDownloadedSize)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _item = FileEntity(_tmpFileId,_tmpDialogId,_tmpMessageId,_tmpFileType,_tmpFileName,_tmpMimeType,_tmpSize,_tmpWidth,_tmpHeight,_tmpDuration,_tmpDcId,_tmpAccessHash,_tmpFileReference,_tmpLocalPath,_tmpDownloadState,_tmpDownloadedSize,_tmpUpdatedAt)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      protected fun finalize() {
        _statement.release()
      }
    })
  }

  public override suspend fun cachedBytes(completedState: Int): Long {
    val _sql: String = "SELECT COALESCE(SUM(size), 0) FROM files WHERE download_state = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, completedState.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long> {
      public override fun call(): Long {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long
          if (_cursor.moveToFirst()) {
            _result = _cursor.getLong(0)
          } else {
            _result = 0L
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
