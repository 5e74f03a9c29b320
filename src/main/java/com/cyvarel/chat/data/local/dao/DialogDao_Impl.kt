package com.cyvarel.chat.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.DialogEntity
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import kotlin.jvm.JvmStatic

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION")
public class DialogDao_Impl(
  __db: RoomDatabase,
) : DialogDao {
  private val __db: RoomDatabase

  private val __insertionAdapterOfDialogEntity: EntityInsertionAdapter<DialogEntity>

  private val __insertionAdapterOfDialogEntity_1: EntityInsertionAdapter<DialogEntity>

  private val __updateAdapterOfDialogEntity: EntityDeletionOrUpdateAdapter<DialogEntity>

  private val __preparedStmtOfUpdateTopMessage: SharedSQLiteStatement

  private val __preparedStmtOfIncrementUnread: SharedSQLiteStatement

  private val __preparedStmtOfSetUnreadCount: SharedSQLiteStatement

  private val __preparedStmtOfMarkReadInbox: SharedSQLiteStatement

  private val __preparedStmtOfMarkReadOutbox: SharedSQLiteStatement

  private val __preparedStmtOfSetPinned: SharedSQLiteStatement

  private val __preparedStmtOfSetMuted: SharedSQLiteStatement

  private val __preparedStmtOfSetDraft: SharedSQLiteStatement

  private val __preparedStmtOfClear: SharedSQLiteStatement

  init {
    this.__db = __db
    this.__insertionAdapterOfDialogEntity = object : EntityInsertionAdapter<DialogEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR IGNORE INTO `dialogs` (`dialog_id`,`peer_id`,`peer_type`,`folder_id`,`top_message_id`,`last_read_inbox`,`last_read_outbox`,`unread_count`,`unread_mentions_count`,`is_pinned`,`is_muted`,`draft_text`,`order_key`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DialogEntity) {
        statement.bindLong(1, entity.dialogId)
        statement.bindLong(2, entity.peerId)
        statement.bindLong(3, entity.peerType.toLong())
        statement.bindLong(4, entity.folderId.toLong())
        statement.bindLong(5, entity.topMessageId)
        statement.bindLong(6, entity.lastReadInbox)
        statement.bindLong(7, entity.lastReadOutbox)
        statement.bindLong(8, entity.unreadCount.toLong())
        statement.bindLong(9, entity.unreadMentionsCount.toLong())
        val _tmp: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmpDraftText: String? = entity.draftText
        if (_tmpDraftText == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpDraftText)
        }
        statement.bindLong(13, entity.orderKey)
        statement.bindLong(14, entity.updatedAt)
      }
    }
    this.__insertionAdapterOfDialogEntity_1 = object : EntityInsertionAdapter<DialogEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `dialogs` (`dialog_id`,`peer_id`,`peer_type`,`folder_id`,`top_message_id`,`last_read_inbox`,`last_read_outbox`,`unread_count`,`unread_mentions_count`,`is_pinned`,`is_muted`,`draft_text`,`order_key`,`updated_at`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DialogEntity) {
        statement.bindLong(1, entity.dialogId)
        statement.bindLong(2, entity.peerId)
        statement.bindLong(3, entity.peerType.toLong())
        statement.bindLong(4, entity.folderId.toLong())
        statement.bindLong(5, entity.topMessageId)
        statement.bindLong(6, entity.lastReadInbox)
        statement.bindLong(7, entity.lastReadOutbox)
        statement.bindLong(8, entity.unreadCount.toLong())
        statement.bindLong(9, entity.unreadMentionsCount.toLong())
        val _tmp: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmpDraftText: String? = entity.draftText
        if (_tmpDraftText == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpDraftText)
        }
        statement.bindLong(13, entity.orderKey)
        statement.bindLong(14, entity.updatedAt)
      }
    }
    this.__updateAdapterOfDialogEntity = object : EntityDeletionOrUpdateAdapter<DialogEntity>(__db)
        {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `dialogs` SET `dialog_id` = ?,`peer_id` = ?,`peer_type` = ?,`folder_id` = ?,`top_message_id` = ?,`last_read_inbox` = ?,`last_read_outbox` = ?,`unread_count` = ?,`unread_mentions_count` = ?,`is_pinned` = ?,`is_muted` = ?,`draft_text` = ?,`order_key` = ?,`updated_at` = ? WHERE `dialog_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DialogEntity) {
        statement.bindLong(1, entity.dialogId)
        statement.bindLong(2, entity.peerId)
        statement.bindLong(3, entity.peerType.toLong())
        statement.bindLong(4, entity.folderId.toLong())
        statement.bindLong(5, entity.topMessageId)
        statement.bindLong(6, entity.lastReadInbox)
        statement.bindLong(7, entity.lastReadOutbox)
        statement.bindLong(8, entity.unreadCount.toLong())
        statement.bindLong(9, entity.unreadMentionsCount.toLong())
        val _tmp: Int = if (entity.isPinned) 1 else 0
        statement.bindLong(10, _tmp.toLong())
        val _tmp_1: Int = if (entity.isMuted) 1 else 0
        statement.bindLong(11, _tmp_1.toLong())
        val _tmpDraftText: String? = entity.draftText
        if (_tmpDraftText == null) {
          statement.bindNull(12)
        } else {
          statement.bindString(12, _tmpDraftText)
        }
        statement.bindLong(13, entity.orderKey)
        statement.bindLong(14, entity.updatedAt)
        statement.bindLong(15, entity.dialogId)
      }
    }
    this.__preparedStmtOfUpdateTopMessage = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = """
        UPDATE dialogs
        SET top_message_id = ?,
            order_key = ?,
            updated_at = ?
        WHERE dialog_id = ?
        """
    }
    this.__preparedStmtOfIncrementUnread = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = """
        UPDATE dialogs
        SET unread_count = unread_count + 1,
            top_message_id = ?,
            order_key = ?,
            updated_at = ?
        WHERE dialog_id = ?
        """
    }
    this.__preparedStmtOfSetUnreadCount = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE dialogs SET unread_count = ?, updated_at = ? WHERE dialog_id = ?"
    }
    this.__preparedStmtOfMarkReadInbox = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = """
        UPDATE dialogs
        SET last_read_inbox = CASE WHEN ? > last_read_inbox THEN ? ELSE last_read_inbox END,
            unread_count = CASE WHEN ? > last_read_inbox THEN MIN(unread_count, (SELECT COUNT(*) FROM messages
                WHERE messages.dialog_id = dialogs.dialog_id AND message_id > ? AND is_out = 0)) ELSE unread_count END,
            unread_mentions_count = 0,
            updated_at = ?
        WHERE dialog_id = ?
        """
    }
    this.__preparedStmtOfMarkReadOutbox = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = """
        UPDATE dialogs
        SET last_read_outbox = CASE WHEN ? > last_read_outbox THEN ? ELSE last_read_outbox END,
            updated_at = ?
        WHERE dialog_id = ?
        """
    }
    this.__preparedStmtOfSetPinned = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = """
        UPDATE dialogs
        SET is_pinned = ?, order_key = ?, updated_at = ?
        WHERE dialog_id = ?
        """
    }
    this.__preparedStmtOfSetMuted = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE dialogs SET is_muted = ?, updated_at = ? WHERE dialog_id = ?"
    }
    this.__preparedStmtOfSetDraft = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "UPDATE dialogs SET draft_text = ?, updated_at = ? WHERE dialog_id = ?"
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String = "DELETE FROM dialogs"
    }
  }

  public override suspend fun insertIfAbsent(dialog: DialogEntity): Long = CoroutinesRoom.execute(__db, true, object : Callable<Long> {
    public override fun call(): Long {
      __db.beginTransaction()
      try {
        val _result: Long = __insertionAdapterOfDialogEntity.insertAndReturnId(dialog)
        __db.setTransactionSuccessful()
        return _result
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsert(dialog: DialogEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDialogEntity_1.insert(dialog)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun upsertAll(dialogs: List<DialogEntity>): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfDialogEntity_1.insert(dialogs)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun update(dialog: DialogEntity): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __updateAdapterOfDialogEntity.handle(dialog)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  public override suspend fun updateTopMessage(
    dialogId: Long,
    topMessageId: Long,
    orderKey: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateTopMessage.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, topMessageId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, orderKey)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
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
        __preparedStmtOfUpdateTopMessage.release(_stmt)
      }
    }
  })

  public override suspend fun incrementUnread(
    dialogId: Long,
    topMessageId: Long,
    orderKey: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfIncrementUnread.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, topMessageId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, orderKey)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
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
        __preparedStmtOfIncrementUnread.release(_stmt)
      }
    }
  })

  public override suspend fun setUnreadCount(
    dialogId: Long,
    count: Int,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetUnreadCount.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, count.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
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
        __preparedStmtOfSetUnreadCount.release(_stmt)
      }
    }
  })

  public override suspend fun markReadInbox(
    dialogId: Long,
    upto: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkReadInbox.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, upto)
      _argIndex = 2
      _stmt.bindLong(_argIndex, upto)
      _argIndex = 3
      _stmt.bindLong(_argIndex, upto)
      _argIndex = 4
      _stmt.bindLong(_argIndex, upto)
      _argIndex = 5
      _stmt.bindLong(_argIndex, now)
      _argIndex = 6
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
        __preparedStmtOfMarkReadInbox.release(_stmt)
      }
    }
  })

  public override suspend fun markReadOutbox(
    dialogId: Long,
    upto: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfMarkReadOutbox.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, upto)
      _argIndex = 2
      _stmt.bindLong(_argIndex, upto)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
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
        __preparedStmtOfMarkReadOutbox.release(_stmt)
      }
    }
  })

  public override suspend fun setPinned(
    dialogId: Long,
    pinned: Boolean,
    orderKey: Long,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetPinned.acquire()
      var _argIndex: Int = 1
      val _tmp: Int = if (pinned) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, orderKey)
      _argIndex = 3
      _stmt.bindLong(_argIndex, now)
      _argIndex = 4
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
        __preparedStmtOfSetPinned.release(_stmt)
      }
    }
  })

  public override suspend fun setMuted(
    dialogId: Long,
    muted: Boolean,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetMuted.acquire()
      var _argIndex: Int = 1
      val _tmp: Int = if (muted) 1 else 0
      _stmt.bindLong(_argIndex, _tmp.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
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
        __preparedStmtOfSetMuted.release(_stmt)
      }
    }
  })

  public override suspend fun setDraft(
    dialogId: Long,
    draft: String?,
    now: Long,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfSetDraft.acquire()
      var _argIndex: Int = 1
      if (draft == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, draft)
      }
      _argIndex = 2
      _stmt.bindLong(_argIndex, now)
      _argIndex = 3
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
        __preparedStmtOfSetDraft.release(_stmt)
      }
    }
  })

  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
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

  public override fun observeByFolder(folderId: Int): Flow<List<DialogEntity>> {
    val _sql: String = "SELECT * FROM dialogs WHERE folder_id = ? ORDER BY order_key DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, folderId.toLong())
    return CoroutinesRoom.createFlow(__db, false, arrayOf("dialogs"), object : Callable<List<DialogEntity>> {
      public override fun call(): List<DialogEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfPeerId: Int = getColumnIndexOrThrow(_cursor, "peer_id")
          val _cursorIndexOfPeerType: Int = getColumnIndexOrThrow(_cursor, "peer_type")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folder_id")
          val _cursorIndexOfTopMessageId: Int = getColumnIndexOrThrow(_cursor, "top_message_id")
          val _cursorIndexOfLastReadInbox: Int = getColumnIndexOrThrow(_cursor, "last_read_inbox")
          val _cursorIndexOfLastReadOutbox: Int = getColumnIndexOrThrow(_cursor, "last_read_outbox")
          val _cursorIndexOfUnreadCount: Int = getColumnIndexOrThrow(_cursor, "unread_count")
          val _cursorIndexOfUnreadMentionsCount: Int = getColumnIndexOrThrow(_cursor, "unread_mentions_count")
          val _cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(_cursor, "is_pinned")
          val _cursorIndexOfIsMuted: Int = getColumnIndexOrThrow(_cursor, "is_muted")
          val _cursorIndexOfDraftText: Int = getColumnIndexOrThrow(_cursor, "draft_text")
          val _cursorIndexOfOrderKey: Int = getColumnIndexOrThrow(_cursor, "order_key")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: MutableList<DialogEntity> = ArrayList<DialogEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DialogEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpPeerId: Long
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId)
            val _tmpPeerType: Int
            _tmpPeerType = _cursor.getInt(_cursorIndexOfPeerType)
            val _tmpFolderId: Int
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId)
            val _tmpTopMessageId: Long
            _tmpTopMessageId = _cursor.getLong(_cursorIndexOfTopMessageId)
            val _tmpLastReadInbox: Long
            _tmpLastReadInbox = _cursor.getLong(_cursorIndexOfLastReadInbox)
            val _tmpLastReadOutbox: Long
            _tmpLastReadOutbox = _cursor.getLong(_cursorIndexOfLastReadOutbox)
            val _tmpUnreadCount: Int
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
            val _tmpUnreadMentionsCount: Int
            _tmpUnreadMentionsCount = _cursor.getInt(_cursorIndexOfUnreadMentionsCount)
            val _tmpIsPinned: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPinned)
            _tmpIsPinned = _tmp != 0
            val _tmpIsMuted: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMuted)
            _tmpIsMuted = _tmp_1 != 0
            val _tmpDraftText: String?
            if (_cursor.isNull(_cursorIndexOfDraftText)) {
              _tmpDraftText = null
            } else {
              _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText)
            }
            val _tmpOrderKey: Long
            _tmpOrderKey = _cursor.getLong(_cursorIndexOfOrderKey)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _item = DialogEntity(_tmpDialogId,_tmpPeerId,_tmpPeerType,_tmpFolderId,_tmpTopMessageId,_tmpLastReadInbox,_tmpLastReadOutbox,_tmpUnreadCount,_tmpUnreadMentionsCount,_tmpIsPinned,_tmpIsMuted,_tmpDraftText,_tmpOrderKey,_tmpUpdatedAt)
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

  public override fun observeAll(): Flow<List<DialogEntity>> {
    val _sql: String = "SELECT * FROM dialogs ORDER BY order_key DESC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("dialogs"), object : Callable<List<DialogEntity>> {
      public override fun call(): List<DialogEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfPeerId: Int = getColumnIndexOrThrow(_cursor, "peer_id")
          val _cursorIndexOfPeerType: Int = getColumnIndexOrThrow(_cursor, "peer_type")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folder_id")
          val _cursorIndexOfTopMessageId: Int = getColumnIndexOrThrow(_cursor, "top_message_id")
          val _cursorIndexOfLastReadInbox: Int = getColumnIndexOrThrow(_cursor, "last_read_inbox")
          val _cursorIndexOfLastReadOutbox: Int = getColumnIndexOrThrow(_cursor, "last_read_outbox")
          val _cursorIndexOfUnreadCount: Int = getColumnIndexOrThrow(_cursor, "unread_count")
          val _cursorIndexOfUnreadMentionsCount: Int = getColumnIndexOrThrow(_cursor, "unread_mentions_count")
          val _cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(_cursor, "is_pinned")
          val _cursorIndexOfIsMuted: Int = getColumnIndexOrThrow(_cursor, "is_muted")
          val _cursorIndexOfDraftText: Int = getColumnIndexOrThrow(_cursor, "draft_text")
          val _cursorIndexOfOrderKey: Int = getColumnIndexOrThrow(_cursor, "order_key")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: MutableList<DialogEntity> = ArrayList<DialogEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: DialogEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpPeerId: Long
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId)
            val _tmpPeerType: Int
            _tmpPeerType = _cursor.getInt(_cursorIndexOfPeerType)
            val _tmpFolderId: Int
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId)
            val _tmpTopMessageId: Long
            _tmpTopMessageId = _cursor.getLong(_cursorIndexOfTopMessageId)
            val _tmpLastReadInbox: Long
            _tmpLastReadInbox = _cursor.getLong(_cursorIndexOfLastReadInbox)
            val _tmpLastReadOutbox: Long
            _tmpLastReadOutbox = _cursor.getLong(_cursorIndexOfLastReadOutbox)
            val _tmpUnreadCount: Int
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
            val _tmpUnreadMentionsCount: Int
            _tmpUnreadMentionsCount = _cursor.getInt(_cursorIndexOfUnreadMentionsCount)
            val _tmpIsPinned: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPinned)
            _tmpIsPinned = _tmp != 0
            val _tmpIsMuted: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMuted)
            _tmpIsMuted = _tmp_1 != 0
            val _tmpDraftText: String?
            if (_cursor.isNull(_cursorIndexOfDraftText)) {
              _tmpDraftText = null
            } else {
              _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText)
            }
            val _tmpOrderKey: Long
            _tmpOrderKey = _cursor.getLong(_cursorIndexOfOrderKey)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _item = DialogEntity(_tmpDialogId,_tmpPeerId,_tmpPeerType,_tmpFolderId,_tmpTopMessageId,_tmpLastReadInbox,_tmpLastReadOutbox,_tmpUnreadCount,_tmpUnreadMentionsCount,_tmpIsPinned,_tmpIsMuted,_tmpDraftText,_tmpOrderKey,_tmpUpdatedAt)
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

  public override suspend fun get(dialogId: Long): DialogEntity? {
    val _sql: String = "SELECT * FROM dialogs WHERE dialog_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<DialogEntity?> {
      public override fun call(): DialogEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfPeerId: Int = getColumnIndexOrThrow(_cursor, "peer_id")
          val _cursorIndexOfPeerType: Int = getColumnIndexOrThrow(_cursor, "peer_type")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folder_id")
          val _cursorIndexOfTopMessageId: Int = getColumnIndexOrThrow(_cursor, "top_message_id")
          val _cursorIndexOfLastReadInbox: Int = getColumnIndexOrThrow(_cursor, "last_read_inbox")
          val _cursorIndexOfLastReadOutbox: Int = getColumnIndexOrThrow(_cursor, "last_read_outbox")
          val _cursorIndexOfUnreadCount: Int = getColumnIndexOrThrow(_cursor, "unread_count")
          val _cursorIndexOfUnreadMentionsCount: Int = getColumnIndexOrThrow(_cursor, "unread_mentions_count")
          val _cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(_cursor, "is_pinned")
          val _cursorIndexOfIsMuted: Int = getColumnIndexOrThrow(_cursor, "is_muted")
          val _cursorIndexOfDraftText: Int = getColumnIndexOrThrow(_cursor, "draft_text")
          val _cursorIndexOfOrderKey: Int = getColumnIndexOrThrow(_cursor, "order_key")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: DialogEntity?
          if (_cursor.moveToFirst()) {
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpPeerId: Long
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId)
            val _tmpPeerType: Int
            _tmpPeerType = _cursor.getInt(_cursorIndexOfPeerType)
            val _tmpFolderId: Int
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId)
            val _tmpTopMessageId: Long
            _tmpTopMessageId = _cursor.getLong(_cursorIndexOfTopMessageId)
            val _tmpLastReadInbox: Long
            _tmpLastReadInbox = _cursor.getLong(_cursorIndexOfLastReadInbox)
            val _tmpLastReadOutbox: Long
            _tmpLastReadOutbox = _cursor.getLong(_cursorIndexOfLastReadOutbox)
            val _tmpUnreadCount: Int
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
            val _tmpUnreadMentionsCount: Int
            _tmpUnreadMentionsCount = _cursor.getInt(_cursorIndexOfUnreadMentionsCount)
            val _tmpIsPinned: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPinned)
            _tmpIsPinned = _tmp != 0
            val _tmpIsMuted: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMuted)
            _tmpIsMuted = _tmp_1 != 0
            val _tmpDraftText: String?
            if (_cursor.isNull(_cursorIndexOfDraftText)) {
              _tmpDraftText = null
            } else {
              _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText)
            }
            val _tmpOrderKey: Long
            _tmpOrderKey = _cursor.getLong(_cursorIndexOfOrderKey)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _result = DialogEntity(_tmpDialogId,_tmpPeerId,_tmpPeerType,_tmpFolderId,_tmpTopMessageId,_tmpLastReadInbox,_tmpLastReadOutbox,_tmpUnreadCount,_tmpUnreadMentionsCount,_tmpIsPinned,_tmpIsMuted,_tmpDraftText,_tmpOrderKey,_tmpUpdatedAt)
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

  public override fun observe(dialogId: Long): Flow<DialogEntity?> {
    val _sql: String = "SELECT * FROM dialogs WHERE dialog_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("dialogs"), object : Callable<DialogEntity?> {
      public override fun call(): DialogEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfPeerId: Int = getColumnIndexOrThrow(_cursor, "peer_id")
          val _cursorIndexOfPeerType: Int = getColumnIndexOrThrow(_cursor, "peer_type")
          val _cursorIndexOfFolderId: Int = getColumnIndexOrThrow(_cursor, "folder_id")
          val _cursorIndexOfTopMessageId: Int = getColumnIndexOrThrow(_cursor, "top_message_id")
          val _cursorIndexOfLastReadInbox: Int = getColumnIndexOrThrow(_cursor, "last_read_inbox")
          val _cursorIndexOfLastReadOutbox: Int = getColumnIndexOrThrow(_cursor, "last_read_outbox")
          val _cursorIndexOfUnreadCount: Int = getColumnIndexOrThrow(_cursor, "unread_count")
          val _cursorIndexOfUnreadMentionsCount: Int = getColumnIndexOrThrow(_cursor, "unread_mentions_count")
          val _cursorIndexOfIsPinned: Int = getColumnIndexOrThrow(_cursor, "is_pinned")
          val _cursorIndexOfIsMuted: Int = getColumnIndexOrThrow(_cursor, "is_muted")
          val _cursorIndexOfDraftText: Int = getColumnIndexOrThrow(_cursor, "draft_text")
          val _cursorIndexOfOrderKey: Int = getColumnIndexOrThrow(_cursor, "order_key")
          val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updated_at")
          val _result: DialogEntity?
          if (_cursor.moveToFirst()) {
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpPeerId: Long
            _tmpPeerId = _cursor.getLong(_cursorIndexOfPeerId)
            val _tmpPeerType: Int
            _tmpPeerType = _cursor.getInt(_cursorIndexOfPeerType)
            val _tmpFolderId: Int
            _tmpFolderId = _cursor.getInt(_cursorIndexOfFolderId)
            val _tmpTopMessageId: Long
            _tmpTopMessageId = _cursor.getLong(_cursorIndexOfTopMessageId)
            val _tmpLastReadInbox: Long
            _tmpLastReadInbox = _cursor.getLong(_cursorIndexOfLastReadInbox)
            val _tmpLastReadOutbox: Long
            _tmpLastReadOutbox = _cursor.getLong(_cursorIndexOfLastReadOutbox)
            val _tmpUnreadCount: Int
            _tmpUnreadCount = _cursor.getInt(_cursorIndexOfUnreadCount)
            val _tmpUnreadMentionsCount: Int
            _tmpUnreadMentionsCount = _cursor.getInt(_cursorIndexOfUnreadMentionsCount)
            val _tmpIsPinned: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsPinned)
            _tmpIsPinned = _tmp != 0
            val _tmpIsMuted: Boolean
            val _tmp_1: Int
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsMuted)
            _tmpIsMuted = _tmp_1 != 0
            val _tmpDraftText: String?
            if (_cursor.isNull(_cursorIndexOfDraftText)) {
              _tmpDraftText = null
            } else {
              _tmpDraftText = _cursor.getString(_cursorIndexOfDraftText)
            }
            val _tmpOrderKey: Long
            _tmpOrderKey = _cursor.getLong(_cursorIndexOfOrderKey)
            val _tmpUpdatedAt: Long
            _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
            _result = DialogEntity(_tmpDialogId,_tmpPeerId,_tmpPeerType,_tmpFolderId,_tmpTopMessageId,_tmpLastReadInbox,_tmpLastReadOutbox,_tmpUnreadCount,_tmpUnreadMentionsCount,_tmpIsPinned,_tmpIsMuted,_tmpDraftText,_tmpOrderKey,_tmpUpdatedAt)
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

  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM dialogs"
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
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

  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
