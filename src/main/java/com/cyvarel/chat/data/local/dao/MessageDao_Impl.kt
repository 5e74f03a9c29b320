/*
 * Stores and reads chat messages, their text spans and per-dialog sequence records in three SQLite
 * tables through Room: messages, message_entities and message_seqs. Writes go through one of three
 * INSERT OR REPLACE adapters or one of ten shared UPDATE/DELETE statements, and deleteByIds builds
 * a statement of its own; each write runs inside its own transaction on Room's coroutine executor
 * and touches a single table. One-shot reads bind a pooled query, map the cursor row by row into
 * entity objects and release the query when done. The observe methods instead return Flows that
 * re-run one bound query whenever Room reports a change to the tables they name. Nothing here
 * links the three tables, so removing a message together with its spans or sequence rows takes
 * separate calls by the caller.
 */
package com.cyvarel.chat.data.local.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.RoomSQLiteQuery.Companion.acquire
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.MessageSeqEntity
import com.cyvarel.chat.data.local.entity.MessageTextEntity
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.Callable

/**
 * Holds the database, the insertion adapters and the shared statements, all created once in init
 * and kept for the object's lifetime. Nothing is compiled or executed in init: each createQuery
 * only supplies the SQL text that Room compiles when the adapter or statement is first used, so
 * building this object does no database work.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class MessageDao_Impl(
  __db: RoomDatabase,
) : MessageDao {
  /**
   * Database that every adapter, shared statement, query and transaction below runs against; being
   * internal, it is visible to the rest of the module as well.
   */
  internal val __db: RoomDatabase

  /**
   * Writes a complete messages row and serves both upsert and upsertAll.
   */
  private val __insertionAdapterOfMessageEntity: EntityInsertionAdapter<MessageEntity>

  /**
   * Writes one message_entities row per span; used only by upsertEntities.
   */
  private val __insertionAdapterOfMessageTextEntity: EntityInsertionAdapter<MessageTextEntity>

  /**
   * Writes message_seqs rows; used only by upsertSeqs.
   */
  private val __insertionAdapterOfMessageSeqEntity: EntityInsertionAdapter<MessageSeqEntity>

  /**
   * Each SharedSQLiteStatement field below wraps one fixed UPDATE or DELETE. A method acquires it,
   * binds its arguments, runs it and releases it in a finally block, so the compiled statement can
   * be handed out again on the next call.
   */
  private val __preparedStmtOfConfirmLocalMessage: SharedSQLiteStatement

  private val __preparedStmtOfUpdateSendState: SharedSQLiteStatement

  private val __preparedStmtOfUpdateText: SharedSQLiteStatement

  private val __preparedStmtOfUpdateViews: SharedSQLiteStatement

  private val __preparedStmtOfDelete: SharedSQLiteStatement

  private val __preparedStmtOfDeleteDialog: SharedSQLiteStatement

  private val __preparedStmtOfClear: SharedSQLiteStatement

  private val __preparedStmtOfDeleteEntities: SharedSQLiteStatement

  private val __preparedStmtOfDeleteSeqs: SharedSQLiteStatement

  private val __preparedStmtOfDeleteSeqsForAll: SharedSQLiteStatement

  init {
    this.__db = __db
    // OR REPLACE means that a new row clashing with an existing one on a unique key deletes the
    // old row and inserts the new one in its place. Every column therefore takes the entity's
    // value, and this path cannot update only some fields of a stored message.
    this.__insertionAdapterOfMessageEntity = object : EntityInsertionAdapter<MessageEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `messages` (`dialog_id`,`message_id`,`seq`,`sender_dialog_id`,`date`,`edit_date`,`is_out`,`content_type`,`text`,`media_file_id`,`reply_to_msg_id`,`forward_from_dialog_id`,`forward_from_msg_id`,`views`,`send_state`,`ttl`,`random_id`,`raw_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are filled by position, 1 through 18, in the same order as the column list in
      // createQuery. A column added to the list needs a matching bind at the matching index here,
      // or every later value shifts by one column.
      protected override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity) {
        statement.bindLong(1, entity.dialogId)
        statement.bindLong(2, entity.messageId)
        statement.bindLong(3, entity.seq)
        statement.bindLong(4, entity.senderDialogId)
        // Int fields such as date and edit_date are widened to Long because every SQLite integer
        // is bound through bindLong.
        statement.bindLong(5, entity.date.toLong())
        statement.bindLong(6, entity.editDate.toLong())
        // is_out is stored as 1 or 0, and every reader below turns any non-zero value back into
        // true.
        val _tmp: Int = if (entity.isOut) 1 else 0
        statement.bindLong(7, _tmp.toLong())
        statement.bindLong(8, entity.contentType.toLong())
        // text is one of only three nullable message columns (text, random_id and raw_data). A
        // null is bound as SQL NULL, which the readers map back to null.
        val _tmpText: String? = entity.text
        if (_tmpText == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, _tmpText)
        }
        statement.bindLong(10, entity.mediaFileId)
        statement.bindLong(11, entity.replyToMsgId)
        statement.bindLong(12, entity.forwardFromDialogId)
        statement.bindLong(13, entity.forwardFromMsgId)
        statement.bindLong(14, entity.views.toLong())
        statement.bindLong(15, entity.sendState.toLong())
        statement.bindLong(16, entity.ttl.toLong())
        // random_id stays NULL for messages that have none. findByRandomId can never match such a
        // row, because an equality test against NULL is not true in SQL.
        val _tmpRandomId: Long? = entity.randomId
        if (_tmpRandomId == null) {
          statement.bindNull(17)
        } else {
          statement.bindLong(17, _tmpRandomId)
        }
        val _tmpRawData: String? = entity.rawData
        if (_tmpRawData == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, _tmpRawData)
        }
      }
    }
    this.__insertionAdapterOfMessageTextEntity = object :
        EntityInsertionAdapter<MessageTextEntity>(__db) {
      // Each span is stored with the offset and length it was given; nothing here checks them
      // against the message's text.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `message_entities` (`dialog_id`,`message_id`,`offset`,`length`,`type`,`data`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MessageTextEntity) {
        statement.bindLong(1, entity.dialogId)
        statement.bindLong(2, entity.messageId)
        statement.bindLong(3, entity.offset.toLong())
        statement.bindLong(4, entity.length.toLong())
        // type is bound with bindString and has no null branch, so every span must carry a
        // non-null type.
        statement.bindString(5, entity.type)
        val _tmpData: String? = entity.data
        if (_tmpData == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, _tmpData)
        }
      }
    }
    this.__insertionAdapterOfMessageSeqEntity = object :
        EntityInsertionAdapter<MessageSeqEntity>(__db) {
      // As with the other adapters, a row clashing on a unique key is overwritten rather than
      // rejected, so writing a seq record a second time replaces the stored one.
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `message_seqs` (`dialog_id`,`seq`,`message_id`,`state`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MessageSeqEntity) {
        statement.bindLong(1, entity.dialogId)
        statement.bindLong(2, entity.seq)
        statement.bindLong(3, entity.messageId)
        statement.bindLong(4, entity.state.toLong())
      }
    }
    this.__preparedStmtOfConfirmLocalMessage = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Rewrites message_id itself. The WHERE clause finds the row by its local id, which is the
        // last placeholder, and the SET clause gives it the server id. For example, a row with
        // dialog_id 5 and message_id 7, confirmed with serverMessageId 120, ends with message_id
        // 120. COALESCE keeps the stored raw_data when the bound value is NULL, so passing null
        // leaves it unchanged.
        val _query: String =
            "UPDATE messages SET message_id = ?, send_state = ?, date = ?, seq = ?, raw_data = COALESCE(?, raw_data) WHERE dialog_id = ? AND message_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateSendState = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Changes only send_state. When no row has this dialog and message id, nothing changes and
        // no error is raised.
        val _query: String =
            "UPDATE messages SET send_state = ? WHERE dialog_id = ? AND message_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateText = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // text is set outright and can become NULL, while raw_data goes through COALESCE and keeps
        // its old value when null is passed. edit_date is always overwritten with the given value.
        val _query: String =
            "UPDATE messages SET text = ?, edit_date = ?, raw_data = COALESCE(?, raw_data) WHERE dialog_id = ? AND message_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfUpdateViews = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Stores the given count as is; it replaces the old value and does not add to it.
        val _query: String =
            "UPDATE messages SET views = ? WHERE dialog_id = ? AND message_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDelete = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes one message row. Its spans and seq records stay in their own tables until
        // deleteEntities or deleteSeqs removes them.
        val _query: String = "DELETE FROM messages WHERE dialog_id = ? AND message_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteDialog = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes every message of one dialog, and only from the messages table.
        val _query: String = "DELETE FROM messages WHERE dialog_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfClear = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Has no WHERE clause, so it empties the whole messages table. message_entities and
        // message_seqs are left as they are.
        val _query: String = "DELETE FROM messages"
        return _query
      }
    }
    this.__preparedStmtOfDeleteEntities = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes every span of one message. upsertEntities only adds or replaces rows, so spans
        // stored for an earlier version of the text stay until this runs.
        val _query: String =
            "DELETE FROM message_entities WHERE dialog_id = ? AND message_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteSeqs = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        // Removes all seq records of one dialog. deleteSeqsForAll does the same across every
        // dialog.
        val _query: String = "DELETE FROM message_seqs WHERE dialog_id = ?"
        return _query
      }
    }
    this.__preparedStmtOfDeleteSeqsForAll = object : SharedSQLiteStatement(__db) {
      public override fun createQuery(): String {
        val _query: String = "DELETE FROM message_seqs"
        return _query
      }
    }
  }

  /**
   * The true flag makes CoroutinesRoom.execute run the callable off the caller's thread in a
   * transaction context. The explicit begin, setTransactionSuccessful and end inside commit the
   * insert, or roll it back if insert throws, because endTransaction without
   * setTransactionSuccessful discards the work.
   */
  public override suspend fun upsert(message: MessageEntity): Unit = CoroutinesRoom.execute(__db,
      true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfMessageEntity.insert(message)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * The whole list goes into one transaction: if any row fails, none of the list is kept. An empty
   * list commits an empty transaction and changes nothing.
   */
  public override suspend fun upsertAll(messages: List<MessageEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfMessageEntity.insert(messages)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Same all-or-nothing transaction as upsertAll, applied to span rows. Stale spans that are not
   * in the list are not removed.
   */
  public override suspend fun upsertEntities(entities: List<MessageTextEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfMessageTextEntity.insert(entities)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Writes all seq records in one transaction, so a failure part-way through leaves the table as
   * it was before the call.
   */
  public override suspend fun upsertSeqs(seqs: List<MessageSeqEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      __db.beginTransaction()
      try {
        __insertionAdapterOfMessageSeqEntity.insert(seqs)
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Arguments are bound in the order the placeholders appear in the SQL, not in the order of the
   * Kotlin parameters. serverMessageId goes to slot 1, and dialogId and localMessageId go last, to
   * slots 6 and 7, because they belong to the WHERE clause.
   */
  public override suspend fun confirmLocalMessage(
    dialogId: Long,
    localMessageId: Long,
    serverMessageId: Long,
    sendState: Int,
    date: Int,
    seq: Long,
    rawData: String?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Takes the shared compiled statement. Its bindings from the previous call are replaced one
      // by one below before it runs.
      val _stmt: SupportSQLiteStatement = __preparedStmtOfConfirmLocalMessage.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, serverMessageId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, sendState.toLong())
      _argIndex = 3
      _stmt.bindLong(_argIndex, date.toLong())
      _argIndex = 4
      _stmt.bindLong(_argIndex, seq)
      _argIndex = 5
      // A null rawData binds NULL, which the COALESCE in the SQL turns back into the stored
      // raw_data.
      if (rawData == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, rawData)
      }
      _argIndex = 6
      _stmt.bindLong(_argIndex, dialogId)
      _argIndex = 7
      _stmt.bindLong(_argIndex, localMessageId)
      // The outer finally releases the statement even when the update or the transaction throws.
      // Without it the shared instance would stay marked as in use, and later calls would get a
      // freshly compiled statement instead.
      try {
        __db.beginTransaction()
        try {
          // The count of changed rows that executeUpdateDelete returns is dropped, so the caller
          // cannot tell whether the local id matched any row.
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfConfirmLocalMessage.release(_stmt)
      }
    }
  })

  /**
   * Sets send_state for one message by dialog and message id. Arguments are bound in SQL order:
   * the new state first, then the two WHERE keys.
   */
  public override suspend fun updateSendState(
    dialogId: Long,
    messageId: Long,
    state: Int,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateSendState.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, state.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, dialogId)
      _argIndex = 3
      _stmt.bindLong(_argIndex, messageId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateSendState.release(_stmt)
      }
    }
  })

  /**
   * Replaces the text and edit date of one message. A null text clears the column, while a null
   * rawData keeps the stored raw data.
   */
  public override suspend fun updateText(
    dialogId: Long,
    messageId: Long,
    text: String?,
    editDate: Int,
    rawData: String?,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateText.acquire()
      var _argIndex: Int = 1
      // text binds NULL when null, so editing a message to have no text is stored as NULL rather
      // than as a string value.
      if (text == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, text)
      }
      _argIndex = 2
      _stmt.bindLong(_argIndex, editDate.toLong())
      _argIndex = 3
      if (rawData == null) {
        _stmt.bindNull(_argIndex)
      } else {
        _stmt.bindString(_argIndex, rawData)
      }
      _argIndex = 4
      _stmt.bindLong(_argIndex, dialogId)
      _argIndex = 5
      _stmt.bindLong(_argIndex, messageId)
      // Same transaction and release pattern as confirmLocalMessage: the update commits on its
      // own, and the statement returns to the shared slot whatever happens.
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateText.release(_stmt)
      }
    }
  })

  /**
   * Overwrites the view count of one message. Bind order is views first, then dialog and message
   * id for the WHERE clause.
   */
  public override suspend fun updateViews(
    dialogId: Long,
    messageId: Long,
    views: Int,
  ): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfUpdateViews.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, views.toLong())
      _argIndex = 2
      _stmt.bindLong(_argIndex, dialogId)
      _argIndex = 3
      _stmt.bindLong(_argIndex, messageId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfUpdateViews.release(_stmt)
      }
    }
  })

  /**
   * Deletes one message row by its dialog and message id. A missing pair changes nothing.
   */
  public override suspend fun delete(dialogId: Long, messageId: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDelete.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, dialogId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, messageId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDelete.release(_stmt)
      }
    }
  })

  /**
   * Deletes all messages of one dialog in a single statement and transaction.
   */
  public override suspend fun deleteDialog(dialogId: Long): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteDialog.acquire()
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
        __preparedStmtOfDeleteDialog.release(_stmt)
      }
    }
  })

  /**
   * Takes no arguments, so nothing is bound before the statement runs. It empties the messages
   * table in one transaction.
   */
  public override suspend fun clear(): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit>
      {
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

  /**
   * Deletes the spans of one message. Callers that swap in new spans run this before
   * upsertEntities, so that no leftovers survive.
   */
  public override suspend fun deleteEntities(dialogId: Long, messageId: Long): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteEntities.acquire()
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, dialogId)
      _argIndex = 2
      _stmt.bindLong(_argIndex, messageId)
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteEntities.release(_stmt)
      }
    }
  })

  /**
   * Drops every seq record of one dialog. After this, findSeqGaps and getSeqs return empty lists
   * for that dialog until new records are written.
   */
  public override suspend fun deleteSeqs(dialogId: Long): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSeqs.acquire()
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
        __preparedStmtOfDeleteSeqs.release(_stmt)
      }
    }
  })

  /**
   * Drops the seq records of every dialog at once, with no arguments bound.
   */
  public override suspend fun deleteSeqsForAll(): Unit = CoroutinesRoom.execute(__db, true,
      object : Callable<Unit> {
    public override fun call() {
      val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteSeqsForAll.acquire()
      try {
        __db.beginTransaction()
        try {
          _stmt.executeUpdateDelete()
          __db.setTransactionSuccessful()
        } finally {
          __db.endTransaction()
        }
      } finally {
        __preparedStmtOfDeleteSeqsForAll.release(_stmt)
      }
    }
  })

  /**
   * Returns up to limit messages of one dialog whose ids are at most maxMessageId, in ascending id
   * order. The query is bound once, here and not inside the callable, and the Flow re-runs that
   * same bound query on every change. The arguments are therefore fixed for the Flow's lifetime,
   * and a different window needs a new call.
   */
  public override fun observeLatestMessages(
    dialogId: Long,
    maxMessageId: Long,
    limit: Int,
  ): Flow<List<MessageEntity>> {
    // The inner select picks the newest rows by taking ids in descending order and cutting at
    // limit; the outer select puts that slice back in ascending order. For example, with ids 1 to
    // 10, maxMessageId 8 and limit 3, the inner select yields 8, 7, 6 and the result is 6, 7, 8.
    val _sql: String =
        "\n        SELECT * FROM (\n            SELECT * FROM messages\n            WHERE dialog_id = ? AND message_id <= ?\n            ORDER BY message_id DESC\n            LIMIT ?\n        )\n        ORDER BY message_id ASC\n        "
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, maxMessageId)
    _argIndex = 3
    _statement.bindLong(_argIndex, limit.toLong())
    // createFlow re-runs the callable whenever Room reports a write to the messages table, and
    // only that table. The false flag means the read is not wrapped in a transaction.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("messages"), object : Callable<List<MessageEntity>>
        {
      public override fun call(): List<MessageEntity> {
        // Each run opens a new cursor over the same bound statement.
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Column positions are looked up by name once per run rather than once per row, so the
          // column order that SELECT * produces does not matter. A column missing from the result
          // throws rather than filling the wrong field.
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfSenderDialogId: Int = getColumnIndexOrThrow(_cursor, "sender_dialog_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfEditDate: Int = getColumnIndexOrThrow(_cursor, "edit_date")
          val _cursorIndexOfIsOut: Int = getColumnIndexOrThrow(_cursor, "is_out")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "content_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfMediaFileId: Int = getColumnIndexOrThrow(_cursor, "media_file_id")
          val _cursorIndexOfReplyToMsgId: Int = getColumnIndexOrThrow(_cursor, "reply_to_msg_id")
          val _cursorIndexOfForwardFromDialogId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_dialog_id")
          val _cursorIndexOfForwardFromMsgId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_msg_id")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfSendState: Int = getColumnIndexOrThrow(_cursor, "send_state")
          val _cursorIndexOfTtl: Int = getColumnIndexOrThrow(_cursor, "ttl")
          val _cursorIndexOfRandomId: Int = getColumnIndexOrThrow(_cursor, "random_id")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          // The list is sized from the cursor's row count up front, so adding the rows does not
          // make it grow.
          val _result: MutableList<MessageEntity> = ArrayList<MessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpSenderDialogId: Long
            _tmpSenderDialogId = _cursor.getLong(_cursorIndexOfSenderDialogId)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpEditDate: Int
            _tmpEditDate = _cursor.getInt(_cursorIndexOfEditDate)
            val _tmpIsOut: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOut)
            // Any non-zero stored value reads as true, matching the 1 and 0 written by the
            // insertion adapter.
            _tmpIsOut = _tmp != 0
            val _tmpContentType: Int
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType)
            // text, random_id and raw_data are checked with isNull first, because getString and
            // getLong alone cannot tell NULL apart from a value.
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpMediaFileId: Long
            _tmpMediaFileId = _cursor.getLong(_cursorIndexOfMediaFileId)
            val _tmpReplyToMsgId: Long
            _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId)
            val _tmpForwardFromDialogId: Long
            _tmpForwardFromDialogId = _cursor.getLong(_cursorIndexOfForwardFromDialogId)
            val _tmpForwardFromMsgId: Long
            _tmpForwardFromMsgId = _cursor.getLong(_cursorIndexOfForwardFromMsgId)
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpSendState: Int
            _tmpSendState = _cursor.getInt(_cursorIndexOfSendState)
            val _tmpTtl: Int
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl)
            val _tmpRandomId: Long?
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null
            } else {
              _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId)
            }
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            // Arguments are passed by position and must follow MessageEntity's constructor order
            // exactly; two Long or Int fields swapped here would still compile.
            _item =
                MessageEntity(_tmpDialogId,_tmpMessageId,_tmpSeq,_tmpSenderDialogId,_tmpDate,_tmpEditDate,_tmpIsOut,_tmpContentType,_tmpText,_tmpMediaFileId,_tmpReplyToMsgId,_tmpForwardFromDialogId,_tmpForwardFromMsgId,_tmpViews,_tmpSendState,_tmpTtl,_tmpRandomId,_tmpRawData)
            _result.add(_item)
          }
          return _result
        } finally {
          // The cursor is closed after every run, but the bound statement is kept for the next
          // emission.
          _cursor.close()
        }
      }

      // The pooled query cannot be released after one run because the Flow keeps re-using it. It
      // is handed back only when this callable object is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns each dialog's top message by matching messages against the top_message_id stored in
   * the dialogs table. A dialog whose top message is not stored locally contributes no row. There
   * is no ORDER BY, so callers should not rely on the order of the list.
   */
  public override fun observeTopMessages(): Flow<List<MessageEntity>> {
    val _sql: String =
        "\n        SELECT m.* FROM messages m\n        INNER JOIN dialogs d\n            ON d.dialog_id = m.dialog_id AND d.top_message_id = m.message_id\n        "
    val _statement: RoomSQLiteQuery = acquire(_sql, 0)
    // Both tables are watched, so the list is re-emitted when a message changes and also when a
    // dialog's top_message_id moves to another message.
    return CoroutinesRoom.createFlow(__db, false, arrayOf("messages", "dialogs"),
        object : Callable<List<MessageEntity>> {
      public override fun call(): List<MessageEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfSenderDialogId: Int = getColumnIndexOrThrow(_cursor, "sender_dialog_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfEditDate: Int = getColumnIndexOrThrow(_cursor, "edit_date")
          val _cursorIndexOfIsOut: Int = getColumnIndexOrThrow(_cursor, "is_out")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "content_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfMediaFileId: Int = getColumnIndexOrThrow(_cursor, "media_file_id")
          val _cursorIndexOfReplyToMsgId: Int = getColumnIndexOrThrow(_cursor, "reply_to_msg_id")
          val _cursorIndexOfForwardFromDialogId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_dialog_id")
          val _cursorIndexOfForwardFromMsgId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_msg_id")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfSendState: Int = getColumnIndexOrThrow(_cursor, "send_state")
          val _cursorIndexOfTtl: Int = getColumnIndexOrThrow(_cursor, "ttl")
          val _cursorIndexOfRandomId: Int = getColumnIndexOrThrow(_cursor, "random_id")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: MutableList<MessageEntity> = ArrayList<MessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpSenderDialogId: Long
            _tmpSenderDialogId = _cursor.getLong(_cursorIndexOfSenderDialogId)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpEditDate: Int
            _tmpEditDate = _cursor.getInt(_cursorIndexOfEditDate)
            val _tmpIsOut: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOut)
            _tmpIsOut = _tmp != 0
            val _tmpContentType: Int
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpMediaFileId: Long
            _tmpMediaFileId = _cursor.getLong(_cursorIndexOfMediaFileId)
            val _tmpReplyToMsgId: Long
            _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId)
            val _tmpForwardFromDialogId: Long
            _tmpForwardFromDialogId = _cursor.getLong(_cursorIndexOfForwardFromDialogId)
            val _tmpForwardFromMsgId: Long
            _tmpForwardFromMsgId = _cursor.getLong(_cursorIndexOfForwardFromMsgId)
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpSendState: Int
            _tmpSendState = _cursor.getInt(_cursorIndexOfSendState)
            val _tmpTtl: Int
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl)
            val _tmpRandomId: Long?
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null
            } else {
              _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId)
            }
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _item =
                MessageEntity(_tmpDialogId,_tmpMessageId,_tmpSeq,_tmpSenderDialogId,_tmpDate,_tmpEditDate,_tmpIsOut,_tmpContentType,_tmpText,_tmpMediaFileId,_tmpReplyToMsgId,_tmpForwardFromDialogId,_tmpForwardFromMsgId,_tmpViews,_tmpSendState,_tmpTtl,_tmpRandomId,_tmpRawData)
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

  /**
   * Reads one message by dialog and message id and returns null when no row matches. The pooled
   * query is released after this single run.
   */
  public override suspend fun get(dialogId: Long, messageId: Long): MessageEntity? {
    val _sql: String = "SELECT * FROM messages WHERE dialog_id = ? AND message_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, messageId)
    // The cancellation signal lets Room abort the running query if the calling coroutine is
    // cancelled.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MessageEntity?>
        {
      public override fun call(): MessageEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfSenderDialogId: Int = getColumnIndexOrThrow(_cursor, "sender_dialog_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfEditDate: Int = getColumnIndexOrThrow(_cursor, "edit_date")
          val _cursorIndexOfIsOut: Int = getColumnIndexOrThrow(_cursor, "is_out")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "content_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfMediaFileId: Int = getColumnIndexOrThrow(_cursor, "media_file_id")
          val _cursorIndexOfReplyToMsgId: Int = getColumnIndexOrThrow(_cursor, "reply_to_msg_id")
          val _cursorIndexOfForwardFromDialogId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_dialog_id")
          val _cursorIndexOfForwardFromMsgId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_msg_id")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfSendState: Int = getColumnIndexOrThrow(_cursor, "send_state")
          val _cursorIndexOfTtl: Int = getColumnIndexOrThrow(_cursor, "ttl")
          val _cursorIndexOfRandomId: Int = getColumnIndexOrThrow(_cursor, "random_id")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: MessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpSenderDialogId: Long
            _tmpSenderDialogId = _cursor.getLong(_cursorIndexOfSenderDialogId)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpEditDate: Int
            _tmpEditDate = _cursor.getInt(_cursorIndexOfEditDate)
            val _tmpIsOut: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOut)
            _tmpIsOut = _tmp != 0
            val _tmpContentType: Int
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpMediaFileId: Long
            _tmpMediaFileId = _cursor.getLong(_cursorIndexOfMediaFileId)
            val _tmpReplyToMsgId: Long
            _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId)
            val _tmpForwardFromDialogId: Long
            _tmpForwardFromDialogId = _cursor.getLong(_cursorIndexOfForwardFromDialogId)
            val _tmpForwardFromMsgId: Long
            _tmpForwardFromMsgId = _cursor.getLong(_cursorIndexOfForwardFromMsgId)
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpSendState: Int
            _tmpSendState = _cursor.getInt(_cursorIndexOfSendState)
            val _tmpTtl: Int
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl)
            val _tmpRandomId: Long?
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null
            } else {
              _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId)
            }
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _result =
                MessageEntity(_tmpDialogId,_tmpMessageId,_tmpSeq,_tmpSenderDialogId,_tmpDate,_tmpEditDate,_tmpIsOut,_tmpContentType,_tmpText,_tmpMediaFileId,_tmpReplyToMsgId,_tmpForwardFromDialogId,_tmpForwardFromMsgId,_tmpViews,_tmpSendState,_tmpTtl,_tmpRandomId,_tmpRawData)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
          // For one-shot reads the statement is released together with the cursor, unlike the Flow
          // readers, which keep it until finalization.
          _statement.release()
        }
      }
    })
  }

  /**
   * Emits the current row for this dialog and message id, or null while there is none, and emits
   * again on every write to messages. A row that appears later, or is deleted, shows up as a new
   * emission.
   */
  public override fun observe(dialogId: Long, messageId: Long): Flow<MessageEntity?> {
    val _sql: String = "SELECT * FROM messages WHERE dialog_id = ? AND message_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, messageId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("messages"), object : Callable<MessageEntity?>
        {
      // Same mapping as get, but without releasing the statement, which the Flow re-runs on each
      // change.
      public override fun call(): MessageEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfSenderDialogId: Int = getColumnIndexOrThrow(_cursor, "sender_dialog_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfEditDate: Int = getColumnIndexOrThrow(_cursor, "edit_date")
          val _cursorIndexOfIsOut: Int = getColumnIndexOrThrow(_cursor, "is_out")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "content_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfMediaFileId: Int = getColumnIndexOrThrow(_cursor, "media_file_id")
          val _cursorIndexOfReplyToMsgId: Int = getColumnIndexOrThrow(_cursor, "reply_to_msg_id")
          val _cursorIndexOfForwardFromDialogId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_dialog_id")
          val _cursorIndexOfForwardFromMsgId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_msg_id")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfSendState: Int = getColumnIndexOrThrow(_cursor, "send_state")
          val _cursorIndexOfTtl: Int = getColumnIndexOrThrow(_cursor, "ttl")
          val _cursorIndexOfRandomId: Int = getColumnIndexOrThrow(_cursor, "random_id")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: MessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpSenderDialogId: Long
            _tmpSenderDialogId = _cursor.getLong(_cursorIndexOfSenderDialogId)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpEditDate: Int
            _tmpEditDate = _cursor.getInt(_cursorIndexOfEditDate)
            val _tmpIsOut: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOut)
            _tmpIsOut = _tmp != 0
            val _tmpContentType: Int
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpMediaFileId: Long
            _tmpMediaFileId = _cursor.getLong(_cursorIndexOfMediaFileId)
            val _tmpReplyToMsgId: Long
            _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId)
            val _tmpForwardFromDialogId: Long
            _tmpForwardFromDialogId = _cursor.getLong(_cursorIndexOfForwardFromDialogId)
            val _tmpForwardFromMsgId: Long
            _tmpForwardFromMsgId = _cursor.getLong(_cursorIndexOfForwardFromMsgId)
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpSendState: Int
            _tmpSendState = _cursor.getInt(_cursorIndexOfSendState)
            val _tmpTtl: Int
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl)
            val _tmpRandomId: Long?
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null
            } else {
              _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId)
            }
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _result =
                MessageEntity(_tmpDialogId,_tmpMessageId,_tmpSeq,_tmpSenderDialogId,_tmpDate,_tmpEditDate,_tmpIsOut,_tmpContentType,_tmpText,_tmpMediaFileId,_tmpReplyToMsgId,_tmpForwardFromDialogId,_tmpForwardFromMsgId,_tmpViews,_tmpSendState,_tmpTtl,_tmpRandomId,_tmpRawData)
          } else {
            _result = null
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // Hands the pooled query back only once this callable is finalized, because every emission
      // of the Flow re-uses it.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Finds a message in a dialog by its random_id. LIMIT 1 with no ORDER BY means that, when
   * several rows share the value, whichever one SQLite returns first is used.
   */
  public override suspend fun findByRandomId(dialogId: Long, randomId: Long): MessageEntity? {
    val _sql: String =
        "SELECT * FROM messages WHERE dialog_id = ? AND random_id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, randomId)
    // The signal ties the query to the coroutine, so cancelling the caller stops the read.
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<MessageEntity?>
        {
      public override fun call(): MessageEntity? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfSenderDialogId: Int = getColumnIndexOrThrow(_cursor, "sender_dialog_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfEditDate: Int = getColumnIndexOrThrow(_cursor, "edit_date")
          val _cursorIndexOfIsOut: Int = getColumnIndexOrThrow(_cursor, "is_out")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "content_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfMediaFileId: Int = getColumnIndexOrThrow(_cursor, "media_file_id")
          val _cursorIndexOfReplyToMsgId: Int = getColumnIndexOrThrow(_cursor, "reply_to_msg_id")
          val _cursorIndexOfForwardFromDialogId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_dialog_id")
          val _cursorIndexOfForwardFromMsgId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_msg_id")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfSendState: Int = getColumnIndexOrThrow(_cursor, "send_state")
          val _cursorIndexOfTtl: Int = getColumnIndexOrThrow(_cursor, "ttl")
          val _cursorIndexOfRandomId: Int = getColumnIndexOrThrow(_cursor, "random_id")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: MessageEntity?
          if (_cursor.moveToFirst()) {
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpSenderDialogId: Long
            _tmpSenderDialogId = _cursor.getLong(_cursorIndexOfSenderDialogId)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpEditDate: Int
            _tmpEditDate = _cursor.getInt(_cursorIndexOfEditDate)
            val _tmpIsOut: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOut)
            _tmpIsOut = _tmp != 0
            val _tmpContentType: Int
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpMediaFileId: Long
            _tmpMediaFileId = _cursor.getLong(_cursorIndexOfMediaFileId)
            val _tmpReplyToMsgId: Long
            _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId)
            val _tmpForwardFromDialogId: Long
            _tmpForwardFromDialogId = _cursor.getLong(_cursorIndexOfForwardFromDialogId)
            val _tmpForwardFromMsgId: Long
            _tmpForwardFromMsgId = _cursor.getLong(_cursorIndexOfForwardFromMsgId)
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpSendState: Int
            _tmpSendState = _cursor.getInt(_cursorIndexOfSendState)
            val _tmpTtl: Int
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl)
            val _tmpRandomId: Long?
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null
            } else {
              _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId)
            }
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _result =
                MessageEntity(_tmpDialogId,_tmpMessageId,_tmpSeq,_tmpSenderDialogId,_tmpDate,_tmpEditDate,_tmpIsOut,_tmpContentType,_tmpText,_tmpMediaFileId,_tmpReplyToMsgId,_tmpForwardFromDialogId,_tmpForwardFromMsgId,_tmpViews,_tmpSendState,_tmpTtl,_tmpRandomId,_tmpRawData)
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
   * Returns every message of one dialog whose send_state differs from sentState, newest id first
   * and with no limit. It excludes one state rather than selecting one, so any other state value,
   * present or added later, is included.
   */
  public override suspend fun getUnsentMessages(dialogId: Long, sentState: Int):
      List<MessageEntity> {
    // The <> test matches every state except the one passed. For example, with sentState 2, rows
    // in state 0, 1 or 3 are returned.
    val _sql: String =
        "\n        SELECT * FROM messages\n        WHERE dialog_id = ? AND send_state <> ?\n        ORDER BY message_id DESC\n        "
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, sentState.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageEntity>>
        {
      public override fun call(): List<MessageEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfSenderDialogId: Int = getColumnIndexOrThrow(_cursor, "sender_dialog_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfEditDate: Int = getColumnIndexOrThrow(_cursor, "edit_date")
          val _cursorIndexOfIsOut: Int = getColumnIndexOrThrow(_cursor, "is_out")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "content_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfMediaFileId: Int = getColumnIndexOrThrow(_cursor, "media_file_id")
          val _cursorIndexOfReplyToMsgId: Int = getColumnIndexOrThrow(_cursor, "reply_to_msg_id")
          val _cursorIndexOfForwardFromDialogId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_dialog_id")
          val _cursorIndexOfForwardFromMsgId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_msg_id")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfSendState: Int = getColumnIndexOrThrow(_cursor, "send_state")
          val _cursorIndexOfTtl: Int = getColumnIndexOrThrow(_cursor, "ttl")
          val _cursorIndexOfRandomId: Int = getColumnIndexOrThrow(_cursor, "random_id")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: MutableList<MessageEntity> = ArrayList<MessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpSenderDialogId: Long
            _tmpSenderDialogId = _cursor.getLong(_cursorIndexOfSenderDialogId)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpEditDate: Int
            _tmpEditDate = _cursor.getInt(_cursorIndexOfEditDate)
            val _tmpIsOut: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOut)
            _tmpIsOut = _tmp != 0
            val _tmpContentType: Int
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpMediaFileId: Long
            _tmpMediaFileId = _cursor.getLong(_cursorIndexOfMediaFileId)
            val _tmpReplyToMsgId: Long
            _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId)
            val _tmpForwardFromDialogId: Long
            _tmpForwardFromDialogId = _cursor.getLong(_cursorIndexOfForwardFromDialogId)
            val _tmpForwardFromMsgId: Long
            _tmpForwardFromMsgId = _cursor.getLong(_cursorIndexOfForwardFromMsgId)
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpSendState: Int
            _tmpSendState = _cursor.getInt(_cursorIndexOfSendState)
            val _tmpTtl: Int
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl)
            val _tmpRandomId: Long?
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null
            } else {
              _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId)
            }
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _item =
                MessageEntity(_tmpDialogId,_tmpMessageId,_tmpSeq,_tmpSenderDialogId,_tmpDate,_tmpEditDate,_tmpIsOut,_tmpContentType,_tmpText,_tmpMediaFileId,_tmpReplyToMsgId,_tmpForwardFromDialogId,_tmpForwardFromMsgId,_tmpViews,_tmpSendState,_tmpTtl,_tmpRandomId,_tmpRawData)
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

  /**
   * Unlike getUnsentMessages, this matches one exact state and spans all dialogs. It returns at
   * most limit rows with the highest message ids, newest first.
   */
  public override suspend fun getAllUnsent(sendingState: Int, limit: Int): List<MessageEntity> {
    val _sql: String =
        "\n        SELECT * FROM messages\n        WHERE send_state = ?\n        ORDER BY message_id DESC\n        LIMIT ?\n        "
    // Two slots: the state in the WHERE clause and the row cap in LIMIT.
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, sendingState.toLong())
    _argIndex = 2
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageEntity>>
        {
      public override fun call(): List<MessageEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfSenderDialogId: Int = getColumnIndexOrThrow(_cursor, "sender_dialog_id")
          val _cursorIndexOfDate: Int = getColumnIndexOrThrow(_cursor, "date")
          val _cursorIndexOfEditDate: Int = getColumnIndexOrThrow(_cursor, "edit_date")
          val _cursorIndexOfIsOut: Int = getColumnIndexOrThrow(_cursor, "is_out")
          val _cursorIndexOfContentType: Int = getColumnIndexOrThrow(_cursor, "content_type")
          val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
          val _cursorIndexOfMediaFileId: Int = getColumnIndexOrThrow(_cursor, "media_file_id")
          val _cursorIndexOfReplyToMsgId: Int = getColumnIndexOrThrow(_cursor, "reply_to_msg_id")
          val _cursorIndexOfForwardFromDialogId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_dialog_id")
          val _cursorIndexOfForwardFromMsgId: Int = getColumnIndexOrThrow(_cursor,
              "forward_from_msg_id")
          val _cursorIndexOfViews: Int = getColumnIndexOrThrow(_cursor, "views")
          val _cursorIndexOfSendState: Int = getColumnIndexOrThrow(_cursor, "send_state")
          val _cursorIndexOfTtl: Int = getColumnIndexOrThrow(_cursor, "ttl")
          val _cursorIndexOfRandomId: Int = getColumnIndexOrThrow(_cursor, "random_id")
          val _cursorIndexOfRawData: Int = getColumnIndexOrThrow(_cursor, "raw_data")
          val _result: MutableList<MessageEntity> = ArrayList<MessageEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpSenderDialogId: Long
            _tmpSenderDialogId = _cursor.getLong(_cursorIndexOfSenderDialogId)
            val _tmpDate: Int
            _tmpDate = _cursor.getInt(_cursorIndexOfDate)
            val _tmpEditDate: Int
            _tmpEditDate = _cursor.getInt(_cursorIndexOfEditDate)
            val _tmpIsOut: Boolean
            val _tmp: Int
            _tmp = _cursor.getInt(_cursorIndexOfIsOut)
            _tmpIsOut = _tmp != 0
            val _tmpContentType: Int
            _tmpContentType = _cursor.getInt(_cursorIndexOfContentType)
            val _tmpText: String?
            if (_cursor.isNull(_cursorIndexOfText)) {
              _tmpText = null
            } else {
              _tmpText = _cursor.getString(_cursorIndexOfText)
            }
            val _tmpMediaFileId: Long
            _tmpMediaFileId = _cursor.getLong(_cursorIndexOfMediaFileId)
            val _tmpReplyToMsgId: Long
            _tmpReplyToMsgId = _cursor.getLong(_cursorIndexOfReplyToMsgId)
            val _tmpForwardFromDialogId: Long
            _tmpForwardFromDialogId = _cursor.getLong(_cursorIndexOfForwardFromDialogId)
            val _tmpForwardFromMsgId: Long
            _tmpForwardFromMsgId = _cursor.getLong(_cursorIndexOfForwardFromMsgId)
            val _tmpViews: Int
            _tmpViews = _cursor.getInt(_cursorIndexOfViews)
            val _tmpSendState: Int
            _tmpSendState = _cursor.getInt(_cursorIndexOfSendState)
            val _tmpTtl: Int
            _tmpTtl = _cursor.getInt(_cursorIndexOfTtl)
            val _tmpRandomId: Long?
            if (_cursor.isNull(_cursorIndexOfRandomId)) {
              _tmpRandomId = null
            } else {
              _tmpRandomId = _cursor.getLong(_cursorIndexOfRandomId)
            }
            val _tmpRawData: String?
            if (_cursor.isNull(_cursorIndexOfRawData)) {
              _tmpRawData = null
            } else {
              _tmpRawData = _cursor.getString(_cursorIndexOfRawData)
            }
            _item =
                MessageEntity(_tmpDialogId,_tmpMessageId,_tmpSeq,_tmpSenderDialogId,_tmpDate,_tmpEditDate,_tmpIsOut,_tmpContentType,_tmpText,_tmpMediaFileId,_tmpReplyToMsgId,_tmpForwardFromDialogId,_tmpForwardFromMsgId,_tmpViews,_tmpSendState,_tmpTtl,_tmpRandomId,_tmpRawData)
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

  /**
   * Counts the messages of one dialog. A dialog with no rows gives 0.
   */
  public override suspend fun countInDialog(dialogId: Long): Int {
    val _sql: String = "SELECT COUNT(*) FROM messages WHERE dialog_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Int> {
      public override fun call(): Int {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Int
          if (_cursor.moveToFirst()) {
            val _tmp: Int
            // COUNT(*) always yields exactly one row, so column 0 of the first row holds the
            // count.
            _tmp = _cursor.getInt(0)
            _result = _tmp
          } else {
            // Kept as a fallback; with COUNT(*) the cursor is not expected to be empty.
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
   * Counts every row in messages across all dialogs.
   */
  public override suspend fun count(): Int {
    val _sql: String = "SELECT COUNT(*) FROM messages"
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

  /**
   * Returns the highest seq among the dialog's messages, or null when the dialog has none.
   */
  public override suspend fun maxSeq(dialogId: Long): Long? {
    val _sql: String = "SELECT MAX(seq) FROM messages WHERE dialog_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            // MAX over no rows still returns one row whose value is NULL. This branch turns that
            // into null, so null means no messages rather than seq 0.
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getLong(0)
            }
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
   * Lowest seq of the dialog's messages, with the same null-on-empty rule as maxSeq.
   */
  public override suspend fun minSeq(dialogId: Long): Long? {
    val _sql: String = "SELECT MIN(seq) FROM messages WHERE dialog_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getLong(0)
            }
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
   * Lowest message_id stored for the dialog, or null when it has no messages. Ids changed by
   * confirmLocalMessage count with their new value.
   */
  public override suspend fun minMessageId(dialogId: Long): Long? {
    val _sql: String = "SELECT MIN(message_id) FROM messages WHERE dialog_id = ?"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<Long?> {
      public override fun call(): Long? {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _result: Long?
          if (_cursor.moveToFirst()) {
            // An empty dialog gives one row holding NULL, which becomes a null result.
            if (_cursor.isNull(0)) {
              _result = null
            } else {
              _result = _cursor.getLong(0)
            }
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
   * Returns the spans of one message sorted by offset ascending, so they come back in text order
   * whatever order they were inserted in.
   */
  public override suspend fun getEntities(dialogId: Long, messageId: Long):
      List<MessageTextEntity> {
    val _sql: String =
        "SELECT * FROM message_entities WHERE dialog_id = ? AND message_id = ? ORDER BY offset ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 2)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, messageId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageTextEntity>>
        {
      public override fun call(): List<MessageTextEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfOffset: Int = getColumnIndexOrThrow(_cursor, "offset")
          val _cursorIndexOfLength: Int = getColumnIndexOrThrow(_cursor, "length")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _result: MutableList<MessageTextEntity> =
              ArrayList<MessageTextEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageTextEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpOffset: Int
            // offset and length are read as Int, as the insertion adapter widened them from Int
            // when writing.
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset)
            val _tmpLength: Int
            _tmpLength = _cursor.getInt(_cursorIndexOfLength)
            val _tmpType: String
            // type is read with getString and no null check, relying on the adapter never writing
            // NULL into that column.
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            _item =
                MessageTextEntity(_tmpDialogId,_tmpMessageId,_tmpOffset,_tmpLength,_tmpType,_tmpData)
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

  /**
   * Streams every span in one dialog, grouped by message and ordered by offset within each
   * message. Only message_entities is watched, so a change to the messages table alone does not
   * re-emit.
   */
  public override fun observeEntitiesInDialog(dialogId: Long): Flow<List<MessageTextEntity>> {
    val _sql: String =
        "SELECT * FROM message_entities WHERE dialog_id = ? ORDER BY message_id ASC, offset ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    return CoroutinesRoom.createFlow(__db, false, arrayOf("message_entities"),
        object : Callable<List<MessageTextEntity>> {
      public override fun call(): List<MessageTextEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfOffset: Int = getColumnIndexOrThrow(_cursor, "offset")
          val _cursorIndexOfLength: Int = getColumnIndexOrThrow(_cursor, "length")
          val _cursorIndexOfType: Int = getColumnIndexOrThrow(_cursor, "type")
          val _cursorIndexOfData: Int = getColumnIndexOrThrow(_cursor, "data")
          val _result: MutableList<MessageTextEntity> =
              ArrayList<MessageTextEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageTextEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpOffset: Int
            _tmpOffset = _cursor.getInt(_cursorIndexOfOffset)
            val _tmpLength: Int
            _tmpLength = _cursor.getInt(_cursorIndexOfLength)
            val _tmpType: String
            _tmpType = _cursor.getString(_cursorIndexOfType)
            val _tmpData: String?
            if (_cursor.isNull(_cursorIndexOfData)) {
              _tmpData = null
            } else {
              _tmpData = _cursor.getString(_cursorIndexOfData)
            }
            _item =
                MessageTextEntity(_tmpDialogId,_tmpMessageId,_tmpOffset,_tmpLength,_tmpType,_tmpData)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
        }
      }

      // The bound query stays with this callable for the Flow's lifetime and is released when the
      // callable is finalized.
      protected fun finalize() {
        _statement.release()
      }
    })
  }

  /**
   * Returns all seq records of one dialog in ascending seq order, including every state value.
   */
  public override suspend fun getSeqs(dialogId: Long): List<MessageSeqEntity> {
    val _sql: String = "SELECT * FROM message_seqs WHERE dialog_id = ? ORDER BY seq ASC"
    val _statement: RoomSQLiteQuery = acquire(_sql, 1)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageSeqEntity>>
        {
      public override fun call(): List<MessageSeqEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _result: MutableList<MessageSeqEntity> =
              ArrayList<MessageSeqEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageSeqEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpState: Int
            _tmpState = _cursor.getInt(_cursorIndexOfState)
            _item = MessageSeqEntity(_tmpDialogId,_tmpSeq,_tmpMessageId,_tmpState)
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

  /**
   * Finds holes in a dialog's seq records below maxSeq and returns at most limit of them, lowest
   * first. Each result gives the first missing seq and the last missing seq before the next stored
   * one; the end is null when no higher seq is stored.
   */
  public override suspend fun findSeqGaps(
    dialogId: Long,
    maxSeq: Long,
    limit: Int,
  ): List<SeqGap> {
    // For each stored seq s below maxSeq whose successor s+1 is absent, the gap starts at s+1 and
    // ends one below the next stored seq. Example with seqs 1, 2, 5, 6, 9 and maxSeq 10: s=2 gives
    // 3..4, s=6 gives 7..8, and s=9 gives 10..null, since MIN over no rows is NULL. The end is not
    // capped by maxSeq: seqs 1 and 20 with maxSeq 10 give 2..19. Seqs missing below the lowest
    // stored one are never reported, because no row precedes them.
    val _sql: String =
        "\n        SELECT s.seq + 1 AS gapStart,\n               (\n                   SELECT MIN(s2.seq) - 1\n                   FROM message_seqs s2\n                   WHERE s2.dialog_id = s.dialog_id AND s2.seq > s.seq\n               ) AS gapEnd\n        FROM message_seqs s\n        WHERE s.dialog_id = ?\n          AND s.seq < ?\n          AND NOT EXISTS (\n              SELECT 1 FROM message_seqs s3\n              WHERE s3.dialog_id = s.dialog_id AND s3.seq = s.seq + 1\n          )\n        ORDER BY s.seq ASC\n        LIMIT ?\n        "
    // Three slots, in SQL order: dialog_id, the upper bound on s.seq and the LIMIT.
    val _statement: RoomSQLiteQuery = acquire(_sql, 3)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, maxSeq)
    _argIndex = 3
    _statement.bindLong(_argIndex, limit.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<SeqGap>>
        {
      public override fun call(): List<SeqGap> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          // Fixed indices 0 and 1 follow the select list order gapStart, gapEnd, since these
          // computed columns are read by position rather than looked up by name.
          val _cursorIndexOfGapStart: Int = 0
          val _cursorIndexOfGapEnd: Int = 1
          val _result: MutableList<SeqGap> = ArrayList<SeqGap>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: SeqGap
            val _tmpGapStart: Long
            _tmpGapStart = _cursor.getLong(_cursorIndexOfGapStart)
            // A NULL gapEnd marks an open-ended gap after the highest stored seq and is kept as
            // null, not as 0.
            val _tmpGapEnd: Long?
            if (_cursor.isNull(_cursorIndexOfGapEnd)) {
              _tmpGapEnd = null
            } else {
              _tmpGapEnd = _cursor.getLong(_cursorIndexOfGapEnd)
            }
            _item = SeqGap(_tmpGapStart,_tmpGapEnd)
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

  /**
   * Lists the seq records of a dialog whose state equals missingState within the given range,
   * lowest seq first. Unlike findSeqGaps, it only sees seqs that already have a row.
   */
  public override suspend fun findMissingSeqs(
    dialogId: Long,
    fromSeq: Long,
    toSeq: Long,
    missingState: Int,
  ): List<MessageSeqEntity> {
    // BETWEEN includes both ends: fromSeq 5 and toSeq 8 cover 5, 6, 7 and 8. If fromSeq is greater
    // than toSeq, no row matches and the list is empty.
    val _sql: String =
        "\n        SELECT * FROM message_seqs\n        WHERE dialog_id = ? AND seq BETWEEN ? AND ? AND state = ?\n        ORDER BY seq ASC\n        "
    val _statement: RoomSQLiteQuery = acquire(_sql, 4)
    var _argIndex: Int = 1
    _statement.bindLong(_argIndex, dialogId)
    _argIndex = 2
    _statement.bindLong(_argIndex, fromSeq)
    _argIndex = 3
    _statement.bindLong(_argIndex, toSeq)
    _argIndex = 4
    _statement.bindLong(_argIndex, missingState.toLong())
    val _cancellationSignal: CancellationSignal? = createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, object : Callable<List<MessageSeqEntity>>
        {
      public override fun call(): List<MessageSeqEntity> {
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
          val _cursorIndexOfDialogId: Int = getColumnIndexOrThrow(_cursor, "dialog_id")
          val _cursorIndexOfSeq: Int = getColumnIndexOrThrow(_cursor, "seq")
          val _cursorIndexOfMessageId: Int = getColumnIndexOrThrow(_cursor, "message_id")
          val _cursorIndexOfState: Int = getColumnIndexOrThrow(_cursor, "state")
          val _result: MutableList<MessageSeqEntity> =
              ArrayList<MessageSeqEntity>(_cursor.getCount())
          while (_cursor.moveToNext()) {
            val _item: MessageSeqEntity
            val _tmpDialogId: Long
            _tmpDialogId = _cursor.getLong(_cursorIndexOfDialogId)
            val _tmpSeq: Long
            _tmpSeq = _cursor.getLong(_cursorIndexOfSeq)
            val _tmpMessageId: Long
            _tmpMessageId = _cursor.getLong(_cursorIndexOfMessageId)
            val _tmpState: Int
            _tmpState = _cursor.getInt(_cursorIndexOfState)
            _item = MessageSeqEntity(_tmpDialogId,_tmpSeq,_tmpMessageId,_tmpState)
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

  /**
   * Deletes several messages of one dialog in one statement and one transaction. The SQL text
   * depends on how many ids are passed, so it is built on each call instead of coming from a
   * shared statement. The number of ids plus one must stay within SQLite's limit on bound
   * parameters.
   */
  public override suspend fun deleteByIds(dialogId: Long, messageIds: List<Long>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // One placeholder per id in the IN list
      val _stringBuilder: StringBuilder = newStringBuilder()
      _stringBuilder.append("DELETE FROM messages WHERE dialog_id = ")
      _stringBuilder.append("?")
      _stringBuilder.append(" AND message_id IN (")
      val _inputSize: Int = messageIds.size
      // For three ids this produces message_id IN (?,?,?).
      appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // Compiled fresh on every call, because the placeholder count changes with the list size.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, dialogId)
      // Slot 1 holds dialogId, so the ids fill slots 2 onward in list order. For three ids that is
      // slots 2, 3 and 4.
      _argIndex = 2
      for (_item: Long in messageIds) {
        _stmt.bindLong(_argIndex, _item)
        _argIndex++
      }
      // The statement is fully bound before the transaction opens, so only the delete itself runs
      // inside it.
      __db.beginTransaction()
      try {
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
      } finally {
        __db.endTransaction()
      }
    }
  })

  /**
   * Every column here maps directly to Long, Int, String or Boolean, so the list of type
   * converters this class needs is empty.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
