/*
 * Implements the chat DAO on a RoomDatabase: writes go through one shared insertion adapter that
 * binds a ChatEntity's twelve fields to positional parameters, and reads turn cursor rows back
 * into ChatEntity objects field by field. Each suspend method wraps its work in a Callable handed
 * to CoroutinesRoom, and the write methods open an explicit transaction that commits only after
 * the statement succeeds. One-shot reads acquire a pooled RoomSQLiteQuery, bind it and release it
 * once the cursor is closed, while observeAll keeps its query for the life of a flow that re-runs
 * when the chats table changes. Column order in the INSERT, the bind indices and the constructor
 * argument order must stay in step.
 */
package com.cyvarel.chat.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.CoroutinesRoom.Companion.execute
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.ChatEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/**
 * Takes the RoomDatabase it works on; one instance holds a single insertion adapter and a single
 * shared delete statement, reused across all calls.
 */
@Suppress("ClassName", "RedundantVisibilityModifier")
public class ChatDao_Impl(
  __db: RoomDatabase,
) : ChatDao {
  /**
   * Database every statement and transaction runs against, and the change source the flow in
   * observeAll listens to.
   */
  private val __db: RoomDatabase

  /**
   * Holds the INSERT OR REPLACE once and rebinds it per entity, for both the single and the list
   * upsert.
   */
  private val __insertionAdapterOfChatEntity: EntityInsertionAdapter<ChatEntity>

  /**
   * Pooled DELETE statement: it must be acquired before use and released afterwards, as clear
   * does, so later calls can reuse it.
   */
  private val __preparedStmtOfClear: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfChatEntity = object : EntityInsertionAdapter<ChatEntity>(__db) {
      // Twelve placeholders, numbered 1 to 12 in the same order bind fills them; with OR REPLACE a
      // conflicting row is deleted and this one inserted.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `chats` (`chat_id`,`access_hash`,`title`,`username`,`photo_id`,`participant_count`,`is_megagroup`,`is_broadcast`,`is_verified`,`date`,`updated_at`,`raw_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)"

      // Binds by 1-based position; index N here must match the Nth column named in createQuery, or
      // values land in the wrong column.
      protected override fun bind(statement: SupportSQLiteStatement, entity: ChatEntity) {
        statement.bindLong(1, entity.chatId)
        statement.bindLong(2, entity.accessHash)
        val _tmpTitle: String? = entity.title
        // Null strings go through bindNull because bindString takes a non-null value; title,
        // username and rawData are the only fields bound as possibly null.
        if (_tmpTitle == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, _tmpTitle)
        }
        val _tmpUsername: String? = entity.username
        if (_tmpUsername == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, _tmpUsername)
        }
        statement.bindLong(5, entity.photoId)
        // Int fields are widened with toLong for binding, and the read side narrows them back with
        // getInt; booleans below are stored as 1 or 0.
        statement.bindLong(6, entity.participantCount.toLong())
        val _tmp: Int = if (entity.isMegagroup) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        val _tmp_1: Int = if (entity.isBroadcast) 1 else 0
        statement.bindLong(8, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.isVerified) 1 else 0
        statement.bindLong(9, _tmp_2.toLong())
        statement.bindLong(10, entity.date.toLong())
        statement.bindLong(11, entity.updatedAt)
        val _tmpRawData: String? = entity.rawData
        if (_tmpRawData == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpRawData)
        }
      }
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM chats"
        return _query
      }
    }
  }

  /**
   * The callable opens its own transaction so the insert commits only if it returns normally; if
   * insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write back.
   */
  public override suspend fun upsert(chat: ChatEntity): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfChatEntity.insert(chat)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Every row of the list is written inside one transaction, so a failure on any row rolls back
   * the whole batch; an empty list writes nothing.
   */
  public override suspend fun upsertAll(chats: List<ChatEntity>): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfChatEntity.insert(chats)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Acquired outside the transaction and released in the outer finally, so the statement goes
      // back to the pool whether the delete succeeds, throws, or the transaction fails to start.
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
   * The query runs when collection starts and again each time Room reports a change to the chats
   * table, such as after upsert, upsertAll or clear, emitting a fresh list each time.
   */
  public override fun observeAll(): Flow<List<ChatEntity>> {
    val _sql: String = "SELECT * FROM chats ORDER BY chat_id ASC"
    // Acquired once, outside the callable, because every emission reuses the same query object; it
    // has no arguments to bind.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // false keeps each re-run a plain read outside a transaction; the table array lists which
    // tables' changes trigger a re-run.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("chats"), object : Callable<List<ChatEntity>> {
      public override fun call(): List<ChatEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up once per run rather than per row; a missing column
          // throws here, before any row is read.
          val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chat_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
          val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(_cursor, "photo_id")
          val _cursorIndexOfParticipantCount: Int = getColumnIndexOrThrow(_cursor, "participant_count")
          val _cursorIndexOfIsMegagroup: Int = getColumnIndexOrThrow(_cursor, "is_megagroup")
          val _cursorIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_cursor, "is_broadcast")
          val _cursorIndexOfIsVerified: Int = getColumnIndexOrThrow(_cursor, "is_verified")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          // Sized from the row count up front so the list does not grow while rows are added; an
          // empty table yields an empty list, not null.
          val _result: MutableList<ChatEntity> = ArrayList<ChatEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpChatId: Long
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            // Nullable text columns are checked with isNull first, so a SQL NULL becomes Kotlin
            // null instead of going through getString.
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpUsername: String?
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            }
            val _tmpPhotoId: Long
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId)
            val _tmpParticipantCount: Int
            _tmpParticipantCount = _cursor.getInt(_cursorIndexOfParticipantCount)
            val _tmpIsMegagroup: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMegagroup)
            // Any non-zero value reads as true: a stored 1 gives true, 0 gives false, and a stray
            // 2 would also give true.
            _tmpIsMegagroup = _tmp != 0
            val _tmpIsBroadcast: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBroadcast)
            _tmpIsBroadcast = _tmp_1 != 0
            val _tmpIsVerified: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified)
            _tmpIsVerified = _tmp_2 != 0
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            // Arguments are positional, so their order must match ChatEntity's constructor;
            // swapping two fields of the same type would still compile and mix values.
            val _item: ChatEntity = ChatEntity(_tmpChatId,_tmpAccessHash,_tmpTitle,_tmpUsername,_tmpPhotoId,_tmpParticipantCount,_tmpIsMegagroup,_tmpIsBroadcast,_tmpIsVerified,_tmpDate,_tmpUpdatedAt,_tmpRawData)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closed in finally so a throwing conversion does not leak the cursor; the statement
          // stays open for later emissions.
          _cursor.close()
        }
      }

      // The query is reused on every emission, so it is released only when the callable is collected.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Binds chatId to the single placeholder and returns the matching row, or null when none
   * matches.
   */
  public override suspend fun get(chatId: Long): ChatEntity? {
    val _sql: String = "SELECT * FROM chats WHERE chat_id = ?"
    // Each call takes its own pooled query sized for one argument; the callable releases it in its
    // finally after the cursor is done.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, chatId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<ChatEntity?> {
      public override fun call(): ChatEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chat_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
          val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(_cursor, "photo_id")
          val _cursorIndexOfParticipantCount: Int = getColumnIndexOrThrow(_cursor, "participant_count")
          val _cursorIndexOfIsMegagroup: Int = getColumnIndexOrThrow(_cursor, "is_megagroup")
          val _cursorIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_cursor, "is_broadcast")
          val _cursorIndexOfIsVerified: Int = getColumnIndexOrThrow(_cursor, "is_verified")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: ChatEntity?
          if (_cursor.moveToFirst()) {
            val _tmpChatId: Long
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpUsername: String?
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            }
            val _tmpPhotoId: Long
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId)
            val _tmpParticipantCount: Int
            _tmpParticipantCount = _cursor.getInt(_cursorIndexOfParticipantCount)
            val _tmpIsMegagroup: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMegagroup)
            _tmpIsMegagroup = _tmp != 0
            val _tmpIsBroadcast: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBroadcast)
            _tmpIsBroadcast = _tmp_1 != 0
            val _tmpIsVerified: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified)
            _tmpIsVerified = _tmp_2 != 0
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _result = ChatEntity(_tmpChatId,_tmpAccessHash,_tmpTitle,_tmpUsername,_tmpPhotoId,_tmpParticipantCount,_tmpIsMegagroup,_tmpIsBroadcast,_tmpIsVerified,_tmpDate,_tmpUpdatedAt,_tmpRawData)
          } else {
            _result = null
          }
          return _result
        } finally {
          // Cursor closed before the query is released, both in finally, so an exception during
          // conversion still frees them.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Ids with no row are simply absent from the result, an id listed twice yields one row, and with
   * no ORDER BY the result order is not tied to the order of chatIds.
   */
  public override suspend fun getByIds(chatIds: List<Long>): List<ChatEntity> {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("SELECT * FROM chats WHERE chat_id IN (")
    val _inputSize: Int = chatIds.size
    // Example: chatIds of [5, 9, 12] gives IN (?,?,?), and the loop below binds 5 to index 1, 9 to
    // 2 and 12 to 3.
    appendPlaceholders(_stringBuilder, _inputSize)
    _stringBuilder.append(")")
    val _sql: String = _stringBuilder.toString()
    var _argCount: Int = 0
    _argCount = _argCount + _inputSize
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, _argCount)
    var _argIndex: Int = 1
    // Bind indices start at 1 and advance in list order, so position i in chatIds fills
    // placeholder i+1.
    for (_item: Long in chatIds) {
      _statement.bindLong(_argIndex, _item)
      _argIndex++
    }
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<List<ChatEntity>> {
      public override fun call(): List<ChatEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfChatId: Int = getColumnIndexOrThrow(_cursor, "chat_id")
          val _cursorIndexOfAccessHash: Int = getColumnIndexOrThrow(_cursor, "access_hash")
          val _cursorIndexOfTitle: Int = getColumnIndexOrThrow(_cursor, "title")
          val _cursorIndexOfUsername: Int = getColumnIndexOrThrow(_cursor, "username")
          val _cursorIndexOfPhotoId: Int = getColumnIndexOrThrow(_cursor, "photo_id")
          val _cursorIndexOfParticipantCount: Int = getColumnIndexOrThrow(_cursor, "participant_count")
          val _cursorIndexOfIsMegagroup: Int = getColumnIndexOrThrow(_cursor, "is_megagroup")
          val _cursorIndexOfIsBroadcast: Int = getColumnIndexOrThrow(_cursor, "is_broadcast")
          val _cursorIndexOfIsVerified: Int = getColumnIndexOrThrow(_cursor, "is_verified")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: MutableList<ChatEntity> = ArrayList<ChatEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _tmpChatId: Long
            _tmpChatId = _cursor.getLong(_cursorIndexOfChatId)
            val _tmpAccessHash: Long
            _tmpAccessHash = _cursor.getLong(_cursorIndexOfAccessHash)
            val _tmpTitle: String?
            if (_cursor.isNull(_cursorIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_cursorIndexOfTitle)
            }
            val _tmpUsername: String?
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _tmpUsername = null
            } else {
              _tmpUsername = _cursor.getString(_cursorIndexOfUsername)
            }
            val _tmpPhotoId: Long
            _tmpPhotoId = _cursor.getLong(_cursorIndexOfPhotoId)
            val _tmpParticipantCount: Int
            _tmpParticipantCount = _cursor.getInt(_cursorIndexOfParticipantCount)
            val _tmpIsMegagroup: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsMegagroup)
            _tmpIsMegagroup = _tmp != 0
            val _tmpIsBroadcast: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBroadcast)
            _tmpIsBroadcast = _tmp_1 != 0
            val _tmpIsVerified: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsVerified)
            _tmpIsVerified = _tmp_2 != 0
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            val _item_1: ChatEntity = ChatEntity(_tmpChatId,_tmpAccessHash,_tmpTitle,_tmpUsername,_tmpPhotoId,_tmpParticipantCount,_tmpIsMegagroup,_tmpIsBroadcast,_tmpIsVerified,_tmpDate,_tmpUpdatedAt,_tmpRawData)
            _result.add(_item_1)
          }
          return _result
        } finally {
          // Unlike observeAll's, this query serves one call, so it is released as soon as the
          // cursor is closed.
          _cursor.close()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns the number of rows in chats by reading the single COUNT(*) value at column 0.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM chats"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          // COUNT(*) yields one row even on an empty table, giving 0; the else branch only covers
          // a cursor with no row at all.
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
   * Reports the type converter classes this DAO depends on: none, since every field binds directly
   * as a long or a string.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
