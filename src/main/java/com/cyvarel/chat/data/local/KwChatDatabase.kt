/*
 * Room database over ten entity tables at schema version 1, with no exported schema. Room's
 * implementation of this class fills in each abstract DAO getter. build opens the file kwchat.db
 * through Room's default builder with no migrations or callbacks added, and Room creates the file
 * when it is first accessed.
 */
package com.cyvarel.chat.data.local

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.cyvarel.chat.data.local.dao.ChatDao
import com.cyvarel.chat.data.local.dao.DialogDao
import com.cyvarel.chat.data.local.dao.FileDao
import com.cyvarel.chat.data.local.dao.MessageDao
import com.cyvarel.chat.data.local.dao.SyncDao
import com.cyvarel.chat.data.local.dao.UserDao
import com.cyvarel.chat.data.local.entity.ChatEntity
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.FileEntity
import com.cyvarel.chat.data.local.entity.KeyValueEntity
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.MessageSeqEntity
import com.cyvarel.chat.data.local.entity.MessageTextEntity
import com.cyvarel.chat.data.local.entity.UpdateEntity
import com.cyvarel.chat.data.local.entity.UpdatesStateEntity
import com.cyvarel.chat.data.local.entity.UserEntity

/**
 * 本地数据库；实现类 [KwChatDatabase_Impl] 已随源码检入。
 */
@Database(
    entities = [
        UserEntity::class, ChatEntity::class, DialogEntity::class, MessageEntity::class,
        MessageTextEntity::class, MessageSeqEntity::class, FileEntity::class, UpdateEntity::class,
        UpdatesStateEntity::class, KeyValueEntity::class,
    ],
    version = 1,
    exportSchema = false,
)
/**
 * Every DAO getter works on this one database instance, so writes made through one DAO are seen by
 * the queries and observers of the others.
 */
abstract class KwChatDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao
    abstract fun chatDao(): ChatDao
    abstract fun dialogDao(): DialogDao
    abstract fun messageDao(): MessageDao
    abstract fun fileDao(): FileDao
    abstract fun syncDao(): SyncDao

    companion object {
        /**
         * File name under the app's database directory; renaming it would start from an empty
         * database.
         */
        private const val NAME = "kwchat.db"

        /**
         * Opens the database with the framework SQLite. The passphrase belongs to an encrypting
         * open helper, which this build does not ship, so the file itself is not encrypted.
         */
        @Suppress("UNUSED_PARAMETER")
        fun build(context: Context, passphrase: ByteArray): KwChatDatabase =
            Room.databaseBuilder(context, KwChatDatabase::class.java, NAME).build()
    }
}
