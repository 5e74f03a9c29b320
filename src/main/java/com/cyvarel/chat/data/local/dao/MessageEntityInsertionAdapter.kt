package com.cyvarel.chat.data.local.dao

import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteStatement
import com.cyvarel.chat.data.local.entity.MessageEntity
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class MessageEntityInsertionAdapter(
  database: RoomDatabase,
) : EntityInsertionAdapter<MessageEntity>(database) {
  protected override fun createQuery(): String =
      "INSERT OR REPLACE INTO `messages` (`dialog_id`,`message_id`,`seq`,`sender_dialog_id`,`date`,`edit_date`,`is_out`,`content_type`,`text`,`media_file_id`,`reply_to_msg_id`,`forward_from_dialog_id`,`forward_from_msg_id`,`views`,`send_state`,`ttl`,`random_id`,`raw_data`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

  protected override fun bind(statement: SupportSQLiteStatement, entity: MessageEntity) {
    statement.bindLong(1, entity.dialogId)
    statement.bindLong(2, entity.messageId)
    statement.bindLong(3, entity.seq.toLong())
    statement.bindLong(4, entity.senderDialogId)
    statement.bindLong(5, entity.date.toLong())
    statement.bindLong(6, entity.editDate.toLong())
    val _tmp: Int = if (entity.isOut) 1 else 0
    statement.bindLong(7, _tmp.toLong())
    statement.bindLong(8, entity.contentType.toLong())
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
