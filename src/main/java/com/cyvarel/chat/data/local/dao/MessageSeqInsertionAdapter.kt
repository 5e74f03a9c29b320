package com.cyvarel.chat.data.local.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.MessageSeqEntity
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class MessageSeqInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<MessageSeqEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `message_seqs` (`dialog_id`,`seq`,`message_id`,`state`) VALUES (?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: MessageSeqEntity) {
    statement.bindLong(1, entity.dialogId)
    statement.bindLong(2, entity.seq.toLong())
    statement.bindLong(3, entity.messageId)
    statement.bindLong(4, entity.state.toLong())
  }
}
