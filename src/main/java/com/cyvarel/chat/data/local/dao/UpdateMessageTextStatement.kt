package com.cyvarel.chat.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class UpdateMessageTextStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "\n        UPDATE messages\n        SET text = ?, edit_date = ?, raw_data = ?\n        WHERE dialog_id = ? AND message_id = ?\n        "
}
