package com.cyvarel.chat.data.local.dao

import androidx.room.util.appendPlaceholders
import androidx.room.util.newStringBuilder
import androidx.sqlite.db.SupportSQLiteStatement
import java.util.concurrent.Callable
import javax.annotation.processing.Generated

/** 在一个事务里删除某会话中 id 属于 [messageIds] 的消息。 */
@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class MessageDeleteByIdsCallable(
  private val messageIds: List<Long>,
  private val dao: MessageDao_Impl,
  private val dialogId: Long,
) : Callable<Unit> {
  public override fun call() {
    val stringBuilder = newStringBuilder()
    stringBuilder.append("DELETE FROM messages WHERE dialog_id = ")
    stringBuilder.append("?")
    stringBuilder.append(" AND message_id IN (")
    val _inputSize: Int = messageIds.size
    appendPlaceholders(stringBuilder, _inputSize)
    stringBuilder.append(")")
    val _sql: String = stringBuilder.toString()
    val _stmt: SupportSQLiteStatement = dao.__db.compileStatement(_sql)
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, dialogId)
    _argIndex = 2
    for (_item: Long in messageIds) {
      _stmt.bindLong(_argIndex, _item)
      _argIndex++
    }
    dao.__db.beginTransaction()
    try {
      _stmt.executeUpdateDelete()
      dao.__db.setTransactionSuccessful()
    } finally {
      dao.__db.endTransaction()
    }
  }
}
