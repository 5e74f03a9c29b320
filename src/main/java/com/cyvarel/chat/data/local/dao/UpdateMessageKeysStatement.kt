package com.cyvarel.chat.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class UpdateMessageKeysStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "\n        UPDATE messages\n        SET message_id = ?,\n            send_state = ?,\n            date = ?,\n            seq = ?,\n            raw_data = ?\n        WHERE dialog_id = ? AND message_id = ?\n        "
}
