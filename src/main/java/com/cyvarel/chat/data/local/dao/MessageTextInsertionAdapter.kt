package com.cyvarel.chat.data.local.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.MessageTextEntity
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class MessageTextInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<MessageTextEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `message_entities` (`dialog_id`,`message_id`,`offset`,`length`,`type`,`data`) VALUES (?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: MessageTextEntity) {
    statement.bindLong(1, entity.dialogId)
    statement.bindLong(2, entity.messageId)
    statement.bindLong(3, entity.offset.toLong())
    statement.bindLong(4, entity.length.toLong())
    statement.bindString(5, entity.type)
    val _tmpData: String? = entity.data
    if (_tmpData == null) {
      statement.bindNull(6)
    } else {
      statement.bindString(6, _tmpData)
    }
  }
}
