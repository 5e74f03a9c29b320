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
import com.cyvarel.chat.data.local.entity.KeyValueEntity
import com.cyvarel.chat.data.local.entity.UpdateEntity
import com.cyvarel.chat.data.local.entity.UpdatesStateEntity
import java.util.concurrent.Callable
import javax.`annotation`.processing.Generated
import kotlinx.coroutines.flow.Flow

@Suppress("UNCHECKED_CAST", "LocalVariableName")
@Generated(value = ["androidx.room.RoomProcessor"])
class SyncDao_Impl(
  __db: RoomDatabase,
) : SyncDao {
  private val __db: RoomDatabase

  private val __insertAdapterOfUpdateEntity: EntityInsertionAdapter<UpdateEntity>

  private val __insertionAdapterOfUpdatesStateEntity: EntityInsertionAdapter<UpdatesStateEntity>

  private val __insertionAdapterOfKeyValueEntity: EntityInsertionAdapter<KeyValueEntity>

  private val __preparedStmtOfSetState: SharedSQLiteStatement

  private val __preparedStmtOfSetStateWithAttempts: SharedSQLiteStatement

  private val __preparedStmtOfIncrementAttempts: SharedSQLiteStatement

  private val __preparedStmtOfPruneDone: SharedSQLiteStatement

  private val __preparedStmtOfClearUpdates: SharedSQLiteStatement

  private val __preparedStmtOfAdvanceCursors: SharedSQLiteStatement

  private val __preparedStmtOfResetCursors: SharedSQLiteStatement

  private val __preparedStmtOfRemoveValue: SharedSQLiteStatement

  private val __preparedStmtOfClearValues: SharedSQLiteStatement

  private val __preparedStmtOfClearState: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertAdapterOfUpdateEntity = object : EntityInsertionAdapter<UpdateEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `updates` (`id`,`account_id`,`update_id`,`update_type`,`payload`,`pts`,`pts_count`,`qts`,`seq`,`state`,`attempts`,`created_at`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: UpdateEntity) {
        statement.bindLong(1, entity.id)
        statement.bindLong(2, entity.accountId.toLong())
        statement.bindLong(3, entity.updateId)
        statement.bindString(4, entity.updateType)
        statement.bindString(5, entity.payload)
        statement.bindLong(6, entity.pts)
        statement.bindLong(7, entity.ptsCount.toLong())
        statement.bindLong(8, entity.qts)
        statement.bindLong(9, entity.seq)
        statement.bindLong(10, entity.state.toLong())
        statement.bindLong(11, entity.attempts.toLong())
        statement.bindLong(12, entity.createdAt)
      }
    }
    this.__insertionAdapterOfUpdatesStateEntity =
        object : EntityInsertionAdapter<UpdatesStateEntity>(__db) {
          protected override fun createQuery(): String =
              "INSERT OR REPLACE INTO `updates_state` (`account_id`,`pts`,`qts`,`seq`,`date`,`version`,`updated_at`) VALUES (?,?,?,?,?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement,
              entity: UpdatesStateEntity) {
            statement.bindLong(1, entity.accountId.toLong())
            statement.bindLong(2, entity.pts)
            statement.bindLong(3, entity.qts)
            statement.bindLong(4, entity.seq)
            statement.bindLong(5, entity.date.toLong())
            statement.bindLong(6, entity.version.toLong())
            statement.bindLong(7, entity.updatedAt)
          }
        }
    this.__insertionAdapterOfKeyValueEntity =
        object : EntityInsertionAdapter<KeyValueEntity>(__db) {
          protected override fun createQuery(): String =
              "INSERT OR REPLACE INTO `key_value` (`key`,`value`,`updated_at`) VALUES (?,?,?)"

          protected override fun bind(statement: SupportSQLiteStatement, entity: KeyValueEntity) {
            statement.bindString(1, entity.key)
            val _tmpValue: String? = entity.value
            if (_tmpValue == null) {
              statement.bindNull(2)
            } else {
              statement.bindString(2, _tmpValue)
            }
            statement.bindLong(3, entity.updatedAt)
          }
        }
    this.__preparedStmtOfSetState = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE updates SET state = ? WHERE id = ?"
    }
    this.__preparedStmtOfSetStateWithAttempts = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE updates SET state = ?, attempts = ? WHERE id = ?"
    }
    this.__preparedStmtOfIncrementAttempts = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE updates SET attempts = attempts + 1 WHERE id = ?"
    }
    this.__preparedStmtOfPruneDone = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "DELETE FROM updates WHERE state = ? AND created_at < ?"
    }
    this.__preparedStmtOfClearUpdates = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM updates"
    }
    this.__preparedStmtOfAdvanceCursors = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "\n        UPDATE updates_state\n        SET pts = CASE WHEN ? > pts THEN ? ELSE pts END,\n            qts = CASE WHEN ? > qts THEN ? ELSE qts END,\n            seq = CASE WHEN ? > seq THEN ? ELSE seq END,\n            date = ?,\n            updated_at = ?\n        WHERE account_id = ?\n        "
    }
    this.__preparedStmtOfResetCursors = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String =
          "UPDATE updates_state SET pts = ?, qts = ?, seq = ?, date = ?, updated_at = ? WHERE account_id = ?"
    }
    this.__preparedStmtOfRemoveValue = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM key_value WHERE key = ?"
    }
    this.__preparedStmtOfClearValues = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM key_value"
    }
    this.__preparedStmtOfClearState = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM updates_state"
    }
  }

  public override suspend fun enqueue(update: UpdateEntity): Long = CoroutinesRoom.execute(__db,
      true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertAdapterOfUpdateEntity.insertAndReturnId(update)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun enqueueAll(updates: List<UpdateEntity>): List<Long> =
      CoroutinesRoom.execute(__db, true, object : Callable<List<Long>> {
    public override fun call(): List<Long> {
      __db.beginTransaction()
      try {
        val _result: List<Long> = __insertAdapterOfUpdateEntity.insertAndReturnIdsList(updates)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsertState(state: UpdatesStateEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfUpdatesStateEntity.insert(state)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun putValue(entry: KeyValueEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfKeyValueEntity.insert(entry)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun setState(id: Long, state: Int): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetState.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, state.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetState.release(_stmt)
      }
    }
  })

  public override suspend fun setStateWithAttempts(
    id: Long,
    state: Int,
    attempts: Int,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetStateWithAttempts.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, state.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, attempts.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfSetStateWithAttempts.release(_stmt)
      }
    }
  })

  public override suspend fun incrementAttempts(id: Long): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfIncrementAttempts.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfIncrementAttempts.release(_stmt)
      }
    }
  })

  public override suspend fun pruneDone(doneState: Int, before: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfPruneDone.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, doneState.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, before)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfPruneDone.release(_stmt)
      }
    }
  })

  public override suspend fun clearUpdates(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearUpdates.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearUpdates.release(_stmt)
      }
    }
  })

  public override suspend fun advanceCursors(
    accountId: Int,
    pts: Long,
    qts: Long,
    seq: Long,
    date: Int,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfAdvanceCursors.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, pts)
      _argIndex = 2
      _stmt.bindLong(_argIndex, pts)
      _argIndex = 3
      _stmt.bindLong(_argIndex, qts)
      _argIndex = 4
      _stmt.bindLong(_argIndex, qts)
      _argIndex = 5
      _stmt.bindLong(_argIndex, seq)
      _argIndex = 6
      _stmt.bindLong(_argIndex, seq)
      _argIndex = 7
      _stmt.bindLong(_argIndex, date.toLong())
      _argIndex = 8
      _stmt.bindLong(_argIndex, now)
      _argIndex = 9
      _stmt.bindLong(_argIndex, accountId.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfAdvanceCursors.release(_stmt)
      }
    }
  })

  public override suspend fun resetCursors(
    accountId: Int,
    pts: Long,
    qts: Long,
    seq: Long,
    date: Int,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfResetCursors.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, pts)
      _argIndex = 2
      _stmt.bindLong(_argIndex, qts)
      _argIndex = 3
      _stmt.bindLong(_argIndex, seq)
      _argIndex = 4
      _stmt.bindLong(_argIndex, date.toLong())
      _argIndex = 5
      _stmt.bindLong(_argIndex, now)
      _argIndex = 6
      _stmt.bindLong(_argIndex, accountId.toLong())
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfResetCursors.release(_stmt)
      }
    }
  })

  public override suspend fun removeValue(key: String): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfRemoveValue.acquire()
      var _argIndex: Int = 1
      _stmt.bindString(_argIndex, key)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfRemoveValue.release(_stmt)
      }
    }
  })

  public override suspend fun clearValues(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearValues.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearValues.release(_stmt)
      }
    }
  })

  public override suspend fun clearState(): Unit = CoroutinesRoom.execute(__db, true, object :
      Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClearState.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClearState.release(_stmt)
      }
    }
  })

  public override suspend fun peekPending(pendingState: Int, limit: Int): List<UpdateEntity> {
    val _sql: String = "SELECT * FROM updates WHERE state = ? ORDER BY pts ASC, id ASC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, pendingState.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<UpdateEntity>> {
      public override fun call(): List<UpdateEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfUpdateId: Int = getColumnIndexOrThrow(_cursor, "update_id")
          val _cursorIndexOfUpdateType: Int = getColumnIndexOrThrow(_cursor, "update_type")
          val _cursorIndexOfPayload: Int = getColumnIndexOrThrow(_cursor, "payload")
          val _cursorIndexOfPts: Int = getColumnIndexOrThrow(_cursor, "pts")
          val _cursorIndexOfPtsCount: Int = getColumnIndexOrThrow(_cursor, "pts_count")
          val _cursorIndexOfQts: Int = getColumnIndexOrThrow(_cursor, "qts")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfAttempts: Int = getColumnIndexOrThrow(_cursor, "attempts")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: MutableList<UpdateEntity> = ArrayList<UpdateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: UpdateEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpAccountId: Int
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            val _tmpUpdateId: Long
            _tmpUpdateId = _cursor.getLong(_cursorIndexOfUpdateId)
            val _tmpUpdateType: String
            _tmpUpdateType = _cursor.getString(_cursorIndexOfUpdateType)
            val _tmpPayload: String
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload)
            val _tmpPts: Long
            _tmpPts = _cursor.getLong(_cursorIndexOfPts)
            val _tmpPtsCount: Int
            _tmpPtsCount = _cursor.getInt(_cursorIndexOfPtsCount)
            val _tmpQts: Long
            _tmpQts = _cursor.getLong(_cursorIndexOfQts)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpState: Int
            _tmpState = _cursor.getInt(_cursorIndexOfState)
            val _tmpAttempts: Int
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _item = UpdateEntity(_tmpId,_tmpAccountId,_tmpUpdateId,_tmpUpdateType,_tmpPayload,_tmpPts,_tmpPtsCount,_tmpQts,_tmpSeq,_tmpState,_tmpAttempts,_tmpCreatedAt)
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

  public override suspend fun getStuck(processingState: Int): List<UpdateEntity> {
    val _sql: String = "SELECT * FROM updates WHERE state = ? ORDER BY pts ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, processingState.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<UpdateEntity>> {
      public override fun call(): List<UpdateEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfUpdateId: Int = getColumnIndexOrThrow(_cursor, "update_id")
          val _cursorIndexOfUpdateType: Int = getColumnIndexOrThrow(_cursor, "update_type")
          val _cursorIndexOfPayload: Int = getColumnIndexOrThrow(_cursor, "payload")
          val _cursorIndexOfPts: Int = getColumnIndexOrThrow(_cursor, "pts")
          val _cursorIndexOfPtsCount: Int = getColumnIndexOrThrow(_cursor, "pts_count")
          val _cursorIndexOfQts: Int = getColumnIndexOrThrow(_cursor, "qts")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfAttempts: Int = getColumnIndexOrThrow(_cursor, "attempts")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: MutableList<UpdateEntity> = ArrayList<UpdateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: UpdateEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpAccountId: Int
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            val _tmpUpdateId: Long
            _tmpUpdateId = _cursor.getLong(_cursorIndexOfUpdateId)
            val _tmpUpdateType: String
            _tmpUpdateType = _cursor.getString(_cursorIndexOfUpdateType)
            val _tmpPayload: String
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload)
            val _tmpPts: Long
            _tmpPts = _cursor.getLong(_cursorIndexOfPts)
            val _tmpPtsCount: Int
            _tmpPtsCount = _cursor.getInt(_cursorIndexOfPtsCount)
            val _tmpQts: Long
            _tmpQts = _cursor.getLong(_cursorIndexOfQts)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpState: Int
            _tmpState = _cursor.getInt(_cursorIndexOfState)
            val _tmpAttempts: Int
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _item = UpdateEntity(_tmpId,_tmpAccountId,_tmpUpdateId,_tmpUpdateType,_tmpPayload,_tmpPts,_tmpPtsCount,_tmpQts,_tmpSeq,_tmpState,_tmpAttempts,_tmpCreatedAt)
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

  public override fun observeRecent(limit: Int): Flow<List<UpdateEntity>> {
    val _sql: String = "SELECT * FROM updates ORDER BY id DESC LIMIT ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, limit.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("updates"), object : Callable<List<UpdateEntity>> {
      public override fun call(): List<UpdateEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfUpdateId: Int = getColumnIndexOrThrow(_cursor, "update_id")
          val _cursorIndexOfUpdateType: Int = getColumnIndexOrThrow(_cursor, "update_type")
          val _cursorIndexOfPayload: Int = getColumnIndexOrThrow(_cursor, "payload")
          val _cursorIndexOfPts: Int = getColumnIndexOrThrow(_cursor, "pts")
          val _cursorIndexOfPtsCount: Int = getColumnIndexOrThrow(_cursor, "pts_count")
          val _cursorIndexOfQts: Int = getColumnIndexOrThrow(_cursor, "qts")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _cursorIndexOfAttempts: Int = getColumnIndexOrThrow(_cursor, "attempts")
          val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "created_at")
          val _result: MutableList<UpdateEntity> = ArrayList<UpdateEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: UpdateEntity
            val _tmpId: Long
            _tmpId = _cursor.getLong(_cursorIndexOfId)
            val _tmpAccountId: Int
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            val _tmpUpdateId: Long
            _tmpUpdateId = _cursor.getLong(_cursorIndexOfUpdateId)
            val _tmpUpdateType: String
            _tmpUpdateType = _cursor.getString(_cursorIndexOfUpdateType)
            val _tmpPayload: String
            _tmpPayload = _cursor.getString(_cursorIndexOfPayload)
            val _tmpPts: Long
            _tmpPts = _cursor.getLong(_cursorIndexOfPts)
            val _tmpPtsCount: Int
            _tmpPtsCount = _cursor.getInt(_cursorIndexOfPtsCount)
            val _tmpQts: Long
            _tmpQts = _cursor.getLong(_cursorIndexOfQts)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpState: Int
            _tmpState = _cursor.getInt(_cursorIndexOfState)
            val _tmpAttempts: Int
            _tmpAttempts = _cursor.getInt(_cursorIndexOfAttempts)
            val _tmpCreatedAt: Long
            _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
            _item = UpdateEntity(_tmpId,_tmpAccountId,_tmpUpdateId,_tmpUpdateType,_tmpPayload,_tmpPts,_tmpPtsCount,_tmpQts,_tmpSeq,_tmpState,_tmpAttempts,_tmpCreatedAt)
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

  public override fun observePendingCount(pendingState: Int): Flow<Int> {
    val _sql: String = "SELECT COUNT(*) FROM updates WHERE state = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, pendingState.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("updates"), object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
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

  public override suspend fun pendingCount(pendingState: Int): Int {
    val _sql: String = "SELECT COUNT(*) FROM updates WHERE state = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, pendingState.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            _result = 0
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  public override suspend fun attemptsOf(id: Long): Int? {
    val _sql: String = "SELECT attempts FROM updates WHERE id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, id)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int?> {
      public override fun call(): Int? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int?
          if (_cursor.moveToFirst()) {
            val _tmp: Int?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getInt(0)
            }
            _result = _tmp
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

  public override suspend fun getState(accountId: Int): UpdatesStateEntity? {
    val _sql: String = "SELECT * FROM updates_state WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, accountId.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<UpdatesStateEntity?> {
      public override fun call(): UpdatesStateEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfPts: Int = getColumnIndexOrThrow(_cursor, "pts")
          val _cursorIndexOfQts: Int = getColumnIndexOrThrow(_cursor, "qts")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: UpdatesStateEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: Int
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            val _tmpPts: Long
            _tmpPts = _cursor.getLong(_cursorIndexOfPts)
            val _tmpQts: Long
            _tmpQts = _cursor.getLong(_cursorIndexOfQts)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpVersion: Int
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _result = UpdatesStateEntity(_tmpAccountId,_tmpPts,_tmpQts,_tmpSeq,_tmpDate,_tmpVersion,_tmpUpdatedAt)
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

  public override fun observeState(accountId: Int): Flow<UpdatesStateEntity?> {
    val _sql: String = "SELECT * FROM updates_state WHERE account_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, accountId.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("updates_state"), object :
        Callable<UpdatesStateEntity?> {
      public override fun call(): UpdatesStateEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfAccountId: Int = getColumnIndexOrThrow(_cursor, "account_id")
          val _cursorIndexOfPts: Int = getColumnIndexOrThrow(_cursor, "pts")
          val _cursorIndexOfQts: Int = getColumnIndexOrThrow(_cursor, "qts")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: UpdatesStateEntity?
          if (_cursor.moveToFirst()) {
            val _tmpAccountId: Int
            _tmpAccountId = _cursor.getInt(_cursorIndexOfAccountId)
            val _tmpPts: Long
            _tmpPts = _cursor.getLong(_cursorIndexOfPts)
            val _tmpQts: Long
            _tmpQts = _cursor.getLong(_cursorIndexOfQts)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpVersion: Int
            _tmpVersion = _cursor.getInt(_cursorIndexOfVersion)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _result = UpdatesStateEntity(_tmpAccountId,_tmpPts,_tmpQts,_tmpSeq,_tmpDate,_tmpVersion,_tmpUpdatedAt)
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

  public override suspend fun getValue(key: String): String? {
    val _sql: String = "SELECT value FROM key_value WHERE key = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, key)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _result = _tmp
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

  public override fun observeValue(key: String): Flow<String?> {
    val _sql: String = "SELECT value FROM key_value WHERE key = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, key)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("key_value"), object : Callable<String?> {
      public override fun call(): String? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: String?
          if (_cursor.moveToFirst()) {
            val _tmp: String?
            if (_cursor.isNull(0)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(0)
            }
            _result = _tmp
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

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
