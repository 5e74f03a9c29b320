/*
 * Stores, reads and watches user rows in the `users` SQLite table through Room, converting between
 * table rows and UserEntity objects. Writes go through one reusable insert adapter that replaces
 * conflicting rows, and through a shared delete statement, each wrapped in a transaction on Room's
 * transaction path. Reads acquire a pooled RoomSQLiteQuery, bind their arguments, and run the
 * query on Room's non-transaction path. The entity reads map each cursor row column by column into
 * a UserEntity and release the statement once the cursor is closed. observeAll differs: its
 * statement lives as long as the Flow's callable, because the same query is re-run each time the
 * `users` table changes.
 */
package com.cyvarel.chat.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.UserEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION"])
public class UserDao_Impl(
  __db: RoomDatabase,
) : UserDao {
  /**
   * Database that every statement, transaction and query in this class runs against; it is set
   * once in init from the constructor argument.
   */
  private val __db: RoomDatabase

  /**
   * Built once and reused for every upsert; it supplies the INSERT OR REPLACE statement and binds
   * an entity's fields into it.
   */
  private val __insertionAdapterOfUserEntity: EntityInsertionAdapter<UserEntity>

  /**
   * Reusable handle for the table-wide delete; each caller must acquire it and release it when
   * done so that later calls can reuse it.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement
  init {
    this.__db = __db
    this.__insertionAdapterOfUserEntity = object : EntityInsertionAdapter<UserEntity>(__db) {
      // OR REPLACE deletes a row that breaks a unique or primary key constraint and inserts the
      // new one in its place, which is what lets upsert overwrite an existing user instead of
      // failing. The fourteen column names must stay in the same order as the bind indices below.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `users` (`user_id`,`access_hash`,`first_name`,`last_name`,`username`,`phone`,`photo_id`,`status_type`,`last_seen`,`is_bot`,`is_contact`,`is_blocked`,`updated_at`,`raw_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are numbered from 1 in column order, so index 3 is first_name and index 14 is
      // raw_data; moving a bind without changing the query puts values in the wrong columns.
      protected override fun bind(statement: SupportSQLiteStatement, entity: UserEntity) {
        statement.bindLong(1, entity.userId)
        statement.bindLong(2, entity.accessHash)
        val _tmpFirstName: String? = entity.firstName
        // Nullable text columns get an explicit SQL NULL through bindNull, and bindString is
        // called only with a non-null value; for example, a user with no first name binds NULL at
        // index 3.
        if (_tmpFirstName == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpFirstName)
        }
        val _tmpLastName: String? = entity.lastName
        if (_tmpLastName == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpLastName)
        }
        val _tmpUsername: String? = entity.username
        if (_tmpUsername == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, _tmpUsername)
        }
        val _tmpPhone: String? = entity.phone
        if (_tmpPhone == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpPhone)
        }
        statement.bindLong(7, entity.photoId)
        // statusType and lastSeen are Ints widened to Long for bindLong and read back with getInt,
        // so they make the round trip within Int range.
        statement.bindLong(8, entity.statusType.toLong())
        statement.bindLong(9, entity.lastSeen.toLong())
        // SQLite has no boolean type, so flags are stored as 1 or 0; the readers turn any nonzero
        // value back into true.
        val _tmp: Int = if (entity.isBot) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isContact) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isBlocked) 1 else 0
        statement.bindLong(12, _tmp_2.toLong())
        statement.bindLong(13, entity.updatedAt)
        val _tmpRawData: String? = entity.rawData
        if (_tmpRawData == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, _tmpRawData)
        }
      }
    }
    // Deletes every row; the SQL takes no arguments, so the same compiled statement can be shared
    // across calls.
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM users"
        return _query
      }
    }
  }

  /**
   * Runs on Room's transaction path (the true flag) and inserts one entity; if the insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls the change back.
   */
  override suspend fun upsert(user: UserEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfUserEntity.insert(user)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Inserts the whole list inside one transaction, so either every entity is written or, if any
   * insert throws, none are. An empty list opens and commits a transaction that writes nothing.
   */
  override suspend fun upsertAll(users: List<UserEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfUserEntity.insert(users)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Removes all users inside a transaction; the affected-row count from executeUpdateDelete is
   * discarded, so callers learn nothing about how many rows went.
   */
  override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // The statement is acquired before the transaction and released in the outer finally, so it
      // goes back to the shared handle even when the delete or the commit throws.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfClear.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfClear.release(_stmt)
      }
    }
  })

  /**
   * Returns a Flow that emits the full table sorted by ascending user_id, then emits again
   * whenever Room marks the `users` table as changed, for instance after upsert or clear. The
   * query runs outside a transaction (the false flag).
   */
  override fun observeAll(): Flow<List<UserEntity>> {
    val _sql: String = "SELECT * FROM users ORDER BY user_id ASC"
    // Acquired once, outside the callable, because the Flow re-runs the same statement on every
    // emission; releasing it after the first run would break later emissions, so release is left
    // to finalize.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // The table-name array tells Room which invalidations trigger a re-query; a query that also
    // read another table would need that table listed here.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("users"), object : Callable<List<UserEntity>> {
      public override fun call(): List<UserEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per run rather than once per row; a
          // missing column throws instead of silently reading the wrong field.
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "first_name")
          val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "last_name")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
          val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
          val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(_cursor, "photo_id")
          val _cursorIndexOfStatusType: Int = getColumnIndexOrThrow(_cursor, "status_type")
          val _cursorIndexOfLastSeen: Int = getColumnIndexOrThrow(_cursor, "last_seen")
          val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "is_bot")
          val _cursorIndexOfIsContact: Int = getColumnIndexOrThrow(_cursor, "is_contact")
          val _cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(_cursor, "is_blocked")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          // Sized from the cursor's row count so the list does not grow while rows are added; an
          // empty table yields an empty list, not null.
          val _result: MutableList<UserEntity> = ArrayList<UserEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: UserEntity
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFirstName: String?
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
            }
            val _tmpUsername: String?
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            }
            val _tmpPhone: String?
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
            }
            val _tmpPhotoId: Long
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId)
            val _tmpStatusType: Int
            _tmpStatusType = _cursor.getInt(_cursorIndexOfStatusType)
            val _tmpLastSeen: Int
            _tmpLastSeen = _cursor.getInt(_cursorIndexOfLastSeen)
            val _tmpIsBot: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsBot)
            // Any nonzero stored value counts as true; for example, a stored 2 reads back as true
            // and 0 as false.
            _tmpIsBot = _tmp != 0
            val _tmpIsContact: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsContact)
            _tmpIsContact = _tmp_1 != 0
            val _tmpIsBlocked: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked)
            _tmpIsBlocked = _tmp_2 != 0
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            // Arguments follow the UserEntity constructor's positional order, so reordering the
            // entity's parameters needs the same reordering here and in the other readers.
            _item = UserEntity(_tmpUserId,_tmpAccessHash,_tmpFirstName,_tmpLastName,_tmpUsername,_tmpPhone,_tmpPhotoId,_tmpStatusType,_tmpLastSeen,_tmpIsBot,_tmpIsContact,_tmpIsBlocked,_tmpUpdatedAt,_tmpRawData)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Returns the pooled statement only when this callable object is garbage collected, since
      // the Flow keeps calling it for as long as the Flow is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Looks up one user by id; the argument is bound before the query runs, and the statement is
   * released in the finally block after the cursor is closed.
   */
  override suspend fun get(userId: Long): UserEntity? {
    val _sql: String = "SELECT * FROM users WHERE user_id = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, userId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    // The false flag runs this read outside a transaction; the callable runs the bound query and
    // maps the result.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<UserEntity?> {
      public override fun call(): UserEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "first_name")
          val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "last_name")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
          val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
          val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(_cursor, "photo_id")
          val _cursorIndexOfStatusType: Int = getColumnIndexOrThrow(_cursor, "status_type")
          val _cursorIndexOfLastSeen: Int = getColumnIndexOrThrow(_cursor, "last_seen")
          val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "is_bot")
          val _cursorIndexOfIsContact: Int = getColumnIndexOrThrow(_cursor, "is_contact")
          val _cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(_cursor, "is_blocked")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: UserEntity?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFirstName: String?
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
            }
            val _tmpUsername: String?
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            }
            val _tmpPhone: String?
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
            }
            val _tmpPhotoId: Long
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId)
            val _tmpStatusType: Int
            _tmpStatusType = _cursor.getInt(_cursorIndexOfStatusType)
            val _tmpLastSeen: Int
            _tmpLastSeen = _cursor.getInt(_cursorIndexOfLastSeen)
            val _tmpIsBot: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsBot)
            _tmpIsBot = _tmp != 0
            val _tmpIsContact: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsContact)
            _tmpIsContact = _tmp_1 != 0
            val _tmpIsBlocked: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked)
            _tmpIsBlocked = _tmp_2 != 0
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _result = UserEntity(_tmpUserId,_tmpAccessHash,_tmpFirstName,_tmpLastName,_tmpUsername,_tmpPhone,_tmpPhotoId,_tmpStatusType,_tmpLastSeen,_tmpIsBot,_tmpIsContact,_tmpIsBlocked,_tmpUpdatedAt,_tmpRawData)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // Released here rather than in finalize because this statement serves exactly one query.
          _statement.release()
        }
      }
    })
  }

  /**
   * Fetches every stored user whose id appears in the list, building the IN clause at run time
   * because the number of placeholders depends on the list size.
   */
  override suspend fun getByIds(userIds: List<Long>): List<UserEntity> {
    val _stringBuilder: StringBuilder = StringBuilder()
    _stringBuilder.append("SELECT * FROM users WHERE user_id IN (")
    val _inputSize: Int = userIds.size
    // Writes one `?` per id, separated by commas; for ids [5, 9, 12] the SQL becomes `SELECT *
    // FROM users WHERE user_id IN (?,?,?)`.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    // The argument count must equal the placeholder count, so the pooled statement gets exactly
    // one slot per id.
    val _argCount: Int = 0 + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Ids are bound in list order starting at index 1, matching the placeholders from left to
    // right.
    for (_item: Long in userIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<UserEntity>> {
      public override fun call(): List<UserEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "first_name")
          val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "last_name")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
          val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
          val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(_cursor, "photo_id")
          val _cursorIndexOfStatusType: Int = getColumnIndexOrThrow(_cursor, "status_type")
          val _cursorIndexOfLastSeen: Int = getColumnIndexOrThrow(_cursor, "last_seen")
          val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "is_bot")
          val _cursorIndexOfIsContact: Int = getColumnIndexOrThrow(_cursor, "is_contact")
          val _cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(_cursor, "is_blocked")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          // The query has no ORDER BY, so the rows need not follow the order of userIds. An id
          // with no stored row is simply absent, and an id repeated in the list still yields its
          // row once.
          val _result: MutableList<UserEntity> = ArrayList<UserEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item_1: UserEntity
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFirstName: String?
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
            }
            val _tmpUsername: String?
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            }
            val _tmpPhone: String?
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
            }
            val _tmpPhotoId: Long
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId)
            val _tmpStatusType: Int
            _tmpStatusType = _cursor.getInt(_cursorIndexOfStatusType)
            val _tmpLastSeen: Int
            _tmpLastSeen = _cursor.getInt(_cursorIndexOfLastSeen)
            val _tmpIsBot: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsBot)
            _tmpIsBot = _tmp != 0
            val _tmpIsContact: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsContact)
            _tmpIsContact = _tmp_1 != 0
            val _tmpIsBlocked: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked)
            _tmpIsBlocked = _tmp_2 != 0
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _item_1 = UserEntity(_tmpUserId,_tmpAccessHash,_tmpFirstName,_tmpLastName,_tmpUsername,_tmpPhone,_tmpPhotoId,_tmpStatusType,_tmpLastSeen,_tmpIsBot,_tmpIsContact,_tmpIsBlocked,_tmpUpdatedAt,_tmpRawData)
            _result.add(_item_1)
          }
          return _result
        } finally {
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Finds a user by exact username match; a row whose username is NULL never matches `=`.
   */
  override suspend fun findByUsername(username: String): UserEntity? {
    // LIMIT 1 stops after one row; if several users share the username, the query has no ORDER BY,
    // so which one comes back is not fixed.
    val _sql: String = "SELECT * FROM users WHERE username = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindString(_argIndex, username)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<UserEntity?> {
      public override fun call(): UserEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfUserId: Int = getColumnIndexOrThrow(_cursor, "user_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfFirstName: Int = getColumnIndexOrThrow(_cursor, "first_name")
          val _cursorIndexOfLastName: Int = getColumnIndexOrThrow(_cursor, "last_name")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
          val _cursorIndexOfPhone: Int = getColumnIndexOrThrow(_cursor, "phone")
          val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(_cursor, "photo_id")
          val _cursorIndexOfStatusType: Int = getColumnIndexOrThrow(_cursor, "status_type")
          val _cursorIndexOfLastSeen: Int = getColumnIndexOrThrow(_cursor, "last_seen")
          val _cursorIndexOfIsBot: Int = getColumnIndexOrThrow(_cursor, "is_bot")
          val _cursorIndexOfIsContact: Int = getColumnIndexOrThrow(_cursor, "is_contact")
          val _cursorIndexOfIsBlocked: Int = getColumnIndexOrThrow(_cursor, "is_blocked")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          // With no matching row the cursor is empty, so the function returns null.
          val _result: UserEntity?
          if (_cursor.moveToFirst()) {
            val _tmpUserId: Long
            _tmpUserId = _cursor.getLong(_cursorIndexOfUserId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpFirstName: String?
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _tmpFirstName = null
            } else {
              _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName)
            }
            val _tmpLastName: String?
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _tmpLastName = null
            } else {
              _tmpLastName = _cursor.getString(_cursorIndexOfLastName)
            }
            val _tmpUsername: String?
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            }
            val _tmpPhone: String?
            if (_cursor.isNull(_cursorIndexOfPhone)) {
              _tmpPhone = null
            } else {
              _tmpPhone = _cursor.getString(_cursorIndexOfPhone)
            }
            val _tmpPhotoId: Long
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId)
            val _tmpStatusType: Int
            _tmpStatusType = _cursor.getInt(_cursorIndexOfStatusType)
            val _tmpLastSeen: Int
            _tmpLastSeen = _cursor.getInt(_cursorIndexOfLastSeen)
            val _tmpIsBot: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsBot)
            _tmpIsBot = _tmp != 0
            val _tmpIsContact: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsContact)
            _tmpIsContact = _tmp_1 != 0
            val _tmpIsBlocked: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBlocked)
            _tmpIsBlocked = _tmp_2 != 0
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _result = UserEntity(_tmpUserId,_tmpAccessHash,_tmpFirstName,_tmpLastName,_tmpUsername,_tmpPhone,_tmpPhotoId,_tmpStatusType,_tmpLastSeen,_tmpIsBot,_tmpIsContact,_tmpIsBlocked,_tmpUpdatedAt,_tmpRawData)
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

  /**
   * Returns the number of rows in `users`, read from the single column of the COUNT(*) result at
   * index 0.
   */
  override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM users"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) yields one row even for an empty table, and that row holds 0; the else branch
          // covers only a cursor with no rows at all.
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

  /**
   * Reports that no type converters are needed, since every column here maps directly to a Long,
   * Int, Boolean or String.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
