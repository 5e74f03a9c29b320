package com.cyvarel.chat.data.local.dao

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import javax.annotation.processing.Generated

@Generated(value = ["androidx.room.RoomProcessor"])
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
internal class DeleteMessageEntitiesStatement(
  database: RoomDatabase,
) : SharedSQLiteStatement(database) {
  public override fun createQuery(): String =
      "DELETE FROM message_entities WHERE dialog_id = ? AND message_id = ?"
}
