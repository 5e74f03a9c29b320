/*
 * Opens and describes the app's local SQLite store through Room: a schema of ten tables for users,
 * chats, dialogs, messages, message text entities, message sequence slots, files, queued updates,
 * per-account update state and key-value pairs, plus lazily built DAO instances over it. Room
 * first calls createOpenHelper, whose delegate creates the tables on a new file, drops them for a
 * destructive migration, and checks a migrated file against the expected layout. It then calls
 * createInvalidationTracker so that observers of these tables are told about writes. The same ten
 * table names appear in the create, drop, validate, tracker and clear steps, and all five lists
 * must stay in step when a table is added or renamed.
 */
package com.cyvarel.chat.data.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.cyvarel.chat.data.local.dao.ChatDao
import com.cyvarel.chat.data.local.dao.ChatDao_Impl
import com.cyvarel.chat.data.local.dao.DialogDao
import com.cyvarel.chat.data.local.dao.DialogDao_Impl
import com.cyvarel.chat.data.local.dao.FileDao
import com.cyvarel.chat.data.local.dao.FileDao_Impl
import com.cyvarel.chat.data.local.dao.MessageDao
import com.cyvarel.chat.data.local.dao.MessageDao_Impl
import com.cyvarel.chat.data.local.dao.SyncDao
import com.cyvarel.chat.data.local.dao.SyncDao_Impl
import com.cyvarel.chat.data.local.dao.UserDao
import com.cyvarel.chat.data.local.dao.UserDao_Impl

import java.util.HashMap
import java.util.HashSet

/**
 * Concrete database that KwChatDatabase callers receive from the Room builder; it owns the open
 * helper, the schema checks and one instance of each DAO.
 */
@Suppress("UNCHECKED_CAST", "LocalVariableName")
class KwChatDatabase_Impl : KwChatDatabase() {
  /**
   * Each DAO is built on first use by Kotlin's lazy, which synchronizes by default, so concurrent
   * callers share one instance; passing this gives the DAO the database it runs queries and
   * transactions against.
   */
  private val _userDao: Lazy<UserDao> = lazy {
    UserDao_Impl(this)
  }

  /**
   * Created on the first chatDao() call and reused after that.
   */
  private val _chatDao: Lazy<ChatDao> = lazy {
    ChatDao_Impl(this)
  }

  /**
   * Created on the first dialogDao() call and reused after that.
   */
  private val _dialogDao: Lazy<DialogDao> = lazy {
    DialogDao_Impl(this)
  }

  /**
   * Created on the first messageDao() call and reused after that.
   */
  private val _messageDao: Lazy<MessageDao> = lazy {
    MessageDao_Impl(this)
  }

  /**
   * Created on the first fileDao() call and reused after that.
   */
  private val _fileDao: Lazy<FileDao> = lazy {
    FileDao_Impl(this)
  }

  /**
   * Created on the first syncDao() call and reused after that.
   */
  private val _syncDao: Lazy<SyncDao> = lazy {
    SyncDao_Impl(this)
  }

  /**
   * Builds the SQLite helper Room opens the file through; the delegate below decides what happens
   * on create, open, migrate and validate, and the two hash strings let RoomOpenHelper reject a
   * file whose stored identity hash matches neither.
   */
  override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The 1 passed to Delegate is the schema version; a file at any other version needs a
    // migration from the configuration, or a destructive fallback that runs dropAllTables and then
    // createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(1) {
      // Runs only for a brand new file or right after dropAllTables; each CREATE INDEX follows its
      // table, and IF NOT EXISTS lets the statements run again without failing.
      override fun createAllTables(db: SupportSQLiteDatabase) {
        // Integer columns default to 0 so an insert may leave them out; onValidateSchema expects
        // exactly these defaults, so a change here must be made there too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`user_id` INTEGER NOT NULL, `access_hash` INTEGER NOT NULL DEFAULT 0, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `phone` TEXT, `photo_id` INTEGER NOT NULL DEFAULT 0, `status_type` INTEGER NOT NULL DEFAULT 0, `last_seen` INTEGER NOT NULL DEFAULT 0, `is_bot` INTEGER NOT NULL DEFAULT 0, `is_contact` INTEGER NOT NULL DEFAULT 0, `is_blocked` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, `raw_data` TEXT, PRIMARY KEY(`user_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_users_username` ON `users` (`username`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_users_phone` ON `users` (`phone`)")
        // chats mirrors users in shape: an integer primary key, zeroed integer defaults and
        // nullable text.
        db.execSQL("CREATE TABLE IF NOT EXISTS `chats` (`chat_id` INTEGER NOT NULL, `access_hash` INTEGER NOT NULL DEFAULT 0, `title` TEXT, `username` TEXT, `photo_id` INTEGER NOT NULL DEFAULT 0, `participant_count` INTEGER NOT NULL DEFAULT 0, `is_megagroup` INTEGER NOT NULL DEFAULT 0, `is_broadcast` INTEGER NOT NULL DEFAULT 0, `is_verified` INTEGER NOT NULL DEFAULT 0, `date` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, `raw_data` TEXT, PRIMARY KEY(`chat_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_chats_username` ON `chats` (`username`)")
        // peer_id and peer_type have no default, so every insert into dialogs must supply both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dialogs` (`dialog_id` INTEGER NOT NULL, `peer_id` INTEGER NOT NULL, `peer_type` INTEGER NOT NULL, `folder_id` INTEGER NOT NULL DEFAULT 0, `top_message_id` INTEGER NOT NULL DEFAULT 0, `last_read_inbox` INTEGER NOT NULL DEFAULT 0, `last_read_outbox` INTEGER NOT NULL DEFAULT 0, `unread_count` INTEGER NOT NULL DEFAULT 0, `unread_mentions_count` INTEGER NOT NULL DEFAULT 0, `is_pinned` INTEGER NOT NULL DEFAULT 0, `is_muted` INTEGER NOT NULL DEFAULT 0, `draft_text` TEXT, `order_key` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`dialog_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_dialogs_order_key` ON `dialogs` (`order_key`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_dialogs_peer_type` ON `dialogs` (`peer_type`)")
        // The two-column index serves lookups that filter by folder_id and then order by
        // order_key; the single order_key index above serves ordering without a folder filter.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_dialogs_folder_id_order_key` ON `dialogs` (`folder_id`, `order_key`)")
        // The key is the pair (dialog_id, message_id), so the same message_id may repeat across
        // dialogs; send_state defaults to 1, unlike the other counters, which default to 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `messages` (`dialog_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `seq` INTEGER NOT NULL DEFAULT 0, `sender_dialog_id` INTEGER NOT NULL DEFAULT 0, `date` INTEGER NOT NULL DEFAULT 0, `edit_date` INTEGER NOT NULL DEFAULT 0, `is_out` INTEGER NOT NULL DEFAULT 0, `content_type` INTEGER NOT NULL DEFAULT 0, `text` TEXT, `media_file_id` INTEGER NOT NULL DEFAULT 0, `reply_to_msg_id` INTEGER NOT NULL DEFAULT 0, `forward_from_dialog_id` INTEGER NOT NULL DEFAULT 0, `forward_from_msg_id` INTEGER NOT NULL DEFAULT 0, `views` INTEGER NOT NULL DEFAULT 0, `send_state` INTEGER NOT NULL DEFAULT 1, `ttl` INTEGER NOT NULL DEFAULT 0, `random_id` INTEGER, `raw_data` TEXT, PRIMARY KEY(`dialog_id`, `message_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_dialog_id_date` ON `messages` (`dialog_id`, `date`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_messages_dialog_id_seq` ON `messages` (`dialog_id`, `seq`)")
        // SQLite treats NULLs as distinct in a unique index, so any number of rows may lack
        // random_id, but a non-null random_id may appear only once across all dialogs.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_messages_random_id` ON `messages` (`random_id`)")
        // offset is quoted because OFFSET is an SQL keyword; the key includes offset and length,
        // so two entities over the same span of one message collide even when their type differs.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_entities` (`dialog_id` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `offset` INTEGER NOT NULL, `length` INTEGER NOT NULL, `type` TEXT NOT NULL, `data` TEXT, PRIMARY KEY(`dialog_id`, `message_id`, `offset`, `length`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_entities_dialog_id_message_id` ON `message_entities` (`dialog_id`, `message_id`)")
        // One row per (dialog_id, seq) slot; the index on (dialog_id, message_id) supports finding
        // a message's slot in reverse.
        db.execSQL("CREATE TABLE IF NOT EXISTS `message_seqs` (`dialog_id` INTEGER NOT NULL, `seq` INTEGER NOT NULL, `message_id` INTEGER NOT NULL, `state` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`dialog_id`, `seq`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_seqs_dialog_id_message_id` ON `message_seqs` (`dialog_id`, `message_id`)")
        // file_id alone is the key; dialog_id and message_id default to 0 for files not tied to a
        // message.
        db.execSQL("CREATE TABLE IF NOT EXISTS `files` (`file_id` INTEGER NOT NULL, `dialog_id` INTEGER NOT NULL DEFAULT 0, `message_id` INTEGER NOT NULL DEFAULT 0, `file_type` INTEGER NOT NULL DEFAULT 0, `file_name` TEXT, `mime_type` TEXT, `size` INTEGER NOT NULL DEFAULT 0, `width` INTEGER NOT NULL DEFAULT 0, `height` INTEGER NOT NULL DEFAULT 0, `duration` INTEGER NOT NULL DEFAULT 0, `dc_id` INTEGER NOT NULL DEFAULT 0, `access_hash` INTEGER NOT NULL DEFAULT 0, `file_reference` TEXT, `local_path` TEXT, `download_state` INTEGER NOT NULL DEFAULT 0, `downloaded_size` INTEGER NOT NULL DEFAULT 0, `updated_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`file_id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_dialog_id_message_id` ON `files` (`dialog_id`, `message_id`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_files_download_state` ON `files` (`download_state`)")
        // updates is the only table with an AUTOINCREMENT id, so SQLite never reuses an id, even
        // after rows are deleted by clearAllTables.
        db.execSQL("CREATE TABLE IF NOT EXISTS `updates` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_id` INTEGER NOT NULL DEFAULT 0, `update_id` INTEGER NOT NULL DEFAULT 0, `update_type` TEXT NOT NULL, `payload` TEXT NOT NULL, `pts` INTEGER NOT NULL DEFAULT 0, `pts_count` INTEGER NOT NULL DEFAULT 0, `qts` INTEGER NOT NULL DEFAULT 0, `seq` INTEGER NOT NULL DEFAULT 0, `state` INTEGER NOT NULL DEFAULT 0, `attempts` INTEGER NOT NULL DEFAULT 0, `created_at` INTEGER NOT NULL DEFAULT 0)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_updates_state_pts` ON `updates` (`state`, `pts`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_updates_pts` ON `updates` (`pts`)")
        // The unique pair allows one row per update_id per account; both columns default to 0, so
        // two inserts that leave both out would conflict.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_updates_account_id_update_id` ON `updates` (`account_id`, `update_id`)")
        // Holds one row per account_id; version starts at 1 when left out.
        db.execSQL("CREATE TABLE IF NOT EXISTS `updates_state` (`account_id` INTEGER NOT NULL, `pts` INTEGER NOT NULL DEFAULT 0, `qts` INTEGER NOT NULL DEFAULT 0, `seq` INTEGER NOT NULL DEFAULT 0, `date` INTEGER NOT NULL DEFAULT 0, `version` INTEGER NOT NULL DEFAULT 1, `updated_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`account_id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `key_value` (`key` TEXT NOT NULL, `value` TEXT, `updated_at` INTEGER NOT NULL DEFAULT 0, PRIMARY KEY(`key`))")
        // room_master_table holds the identity hash under a fixed row id; INSERT OR REPLACE keeps
        // a single row, and RoomOpenHelper reads it on later opens to confirm the file matches
        // this schema.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ae42b46910c31a15ed80a6b5fa53365e')")
      }

      // Used by destructive migration: drops the ten tables, whose indices go with them, while
      // room_master_table stays and is rewritten when createAllTables runs next.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `users`")
        db.execSQL("DROP TABLE IF EXISTS `chats`")
        db.execSQL("DROP TABLE IF EXISTS `dialogs`")
        db.execSQL("DROP TABLE IF EXISTS `messages`")
        db.execSQL("DROP TABLE IF EXISTS `message_entities`")
        db.execSQL("DROP TABLE IF EXISTS `message_seqs`")
        db.execSQL("DROP TABLE IF EXISTS `files`")
        db.execSQL("DROP TABLE IF EXISTS `updates`")
        db.execSQL("DROP TABLE IF EXISTS `updates_state`")
        db.execSQL("DROP TABLE IF EXISTS `key_value`")
        // Copied to a local so the list is read once; it is null when the builder registered no
        // callbacks.
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // Lets registered callbacks react after the data has been wiped, before the tables are
            // recreated.
            _callback.onDestructiveMigration(db)
          }
        }
      }

      // Called once, after createAllTables on a new file, so callbacks can seed rows into the
      // empty tables.
      override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onCreate(db)
          }
        }
      }

      // Called on every open; the database must be stored and the tracker set up before callbacks
      // run, so that writes a callback makes are already observed.
      override fun onOpen(db: SupportSQLiteDatabase) {
        mDatabase = db
        internalInitInvalidationTracker(db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.onOpen(db)
          }
        }
      }

      // Removes any FTS content-sync triggers before migrations alter tables; none of the ten
      // tables here is declared as FTS.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Left empty because there are no FTS tables or views to rebuild after a migration.
      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Compares each table in the file against the layout this code expects, in creation order,
      // and returns at the first mismatch; RoomOpenHelper then fails the open with the message,
      // which lists the expected and the found layouts.
      public override fun onValidateSchema(db: SupportSQLiteDatabase):
          RoomOpenHelper.ValidationResult {
        // The number is only an initial capacity; it matches the 14 columns of users.
        val _columnsUsers: MutableMap<String, TableInfo.Column> = HashMap(14)
        // Arguments are name, declared type, not-null flag, 1-based position in the primary key (0
        // means not part of the key) and the default as SQL text; user_id is 1 because it alone
        // forms the key.
        _columnsUsers.put("user_id", TableInfo.Column("user_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("access_hash", TableInfo.Column("access_hash", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("first_name", TableInfo.Column("first_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("last_name", TableInfo.Column("last_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("username", TableInfo.Column("username", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("phone", TableInfo.Column("phone", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("photo_id", TableInfo.Column("photo_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("status_type", TableInfo.Column("status_type", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("last_seen", TableInfo.Column("last_seen", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("is_bot", TableInfo.Column("is_bot", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("is_contact", TableInfo.Column("is_contact", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("is_blocked", TableInfo.Column("is_blocked", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUsers.put("raw_data", TableInfo.Column("raw_data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // An empty set means the live table must have no foreign keys at all for the comparison to
        // pass.
        val _foreignKeysUsers: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUsers: MutableSet<TableInfo.Index> = HashSet(2)
        // Index arguments are name, unique flag, columns and sort orders; every index in this
        // schema is ascending and most are not unique.
        _indicesUsers.add(TableInfo.Index("index_users_username", false, listOf("username"),
            listOf("ASC")))
        _indicesUsers.add(TableInfo.Index("index_users_phone", false, listOf("phone"),
            listOf("ASC")))
        val _infoUsers: TableInfo = TableInfo("users", _columnsUsers, _foreignKeysUsers,
            _indicesUsers)
        // Reads the live table's columns, foreign keys and indices from the open file.
        val _existingUsers: TableInfo = TableInfo.read(db, "users")
        // Any difference in name, columns, keys or indices counts as a mismatch, including a
        // changed default or nullability.
        if (!_infoUsers.equals(_existingUsers)) {
          return RoomOpenHelper.ValidationResult(false,
              "users(com.cyvarel.chat.data.local.entity.UserEntity).\n Expected:\n" + _infoUsers + "\n"
              + " Found:\n" + _existingUsers)
        }
        // chats has 12 columns; chat_id is its sole key column, so its position is 1.
        val _columnsChats: MutableMap<String, TableInfo.Column> = HashMap(12)
        _columnsChats.put("chat_id", TableInfo.Column("chat_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("access_hash", TableInfo.Column("access_hash", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("title", TableInfo.Column("title", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("username", TableInfo.Column("username", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("photo_id", TableInfo.Column("photo_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("participant_count", TableInfo.Column("participant_count", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("is_megagroup", TableInfo.Column("is_megagroup", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("is_broadcast", TableInfo.Column("is_broadcast", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("is_verified", TableInfo.Column("is_verified", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("date", TableInfo.Column("date", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsChats.put("raw_data", TableInfo.Column("raw_data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysChats: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesChats: MutableSet<TableInfo.Index> = HashSet(1)
        _indicesChats.add(TableInfo.Index("index_chats_username", false, listOf("username"),
            listOf("ASC")))
        val _infoChats: TableInfo = TableInfo("chats", _columnsChats, _foreignKeysChats,
            _indicesChats)
        val _existingChats: TableInfo = TableInfo.read(db, "chats")
        if (!_infoChats.equals(_existingChats)) {
          return RoomOpenHelper.ValidationResult(false,
              "chats(com.cyvarel.chat.data.local.entity.ChatEntity).\n Expected:\n" + _infoChats + "\n"
              + " Found:\n" + _existingChats)
        }
        // dialogs has 14 columns, with dialog_id as its sole key.
        val _columnsDialogs: MutableMap<String, TableInfo.Column> = HashMap(14)
        _columnsDialogs.put("dialog_id", TableInfo.Column("dialog_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // A null default here matches the missing DEFAULT on peer_id in the CREATE statement;
        // adding a default in one place only would fail validation.
        _columnsDialogs.put("peer_id", TableInfo.Column("peer_id", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("peer_type", TableInfo.Column("peer_type", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("folder_id", TableInfo.Column("folder_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("top_message_id", TableInfo.Column("top_message_id", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("last_read_inbox", TableInfo.Column("last_read_inbox", "INTEGER", true,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("last_read_outbox", TableInfo.Column("last_read_outbox", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("unread_count", TableInfo.Column("unread_count", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("unread_mentions_count", TableInfo.Column("unread_mentions_count",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("is_pinned", TableInfo.Column("is_pinned", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("is_muted", TableInfo.Column("is_muted", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("draft_text", TableInfo.Column("draft_text", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("order_key", TableInfo.Column("order_key", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsDialogs.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysDialogs: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        // Three indices are expected, matching the three CREATE INDEX statements for dialogs.
        val _indicesDialogs: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesDialogs.add(TableInfo.Index("index_dialogs_order_key", false, listOf("order_key"),
            listOf("ASC")))
        _indicesDialogs.add(TableInfo.Index("index_dialogs_peer_type", false, listOf("peer_type"),
            listOf("ASC")))
        _indicesDialogs.add(TableInfo.Index("index_dialogs_folder_id_order_key", false,
            listOf("folder_id", "order_key"), listOf("ASC", "ASC")))
        val _infoDialogs: TableInfo = TableInfo("dialogs", _columnsDialogs, _foreignKeysDialogs,
            _indicesDialogs)
        val _existingDialogs: TableInfo = TableInfo.read(db, "dialogs")
        if (!_infoDialogs.equals(_existingDialogs)) {
          return RoomOpenHelper.ValidationResult(false,
              "dialogs(com.cyvarel.chat.data.local.entity.DialogEntity).\n Expected:\n" + _infoDialogs + "\n"
              + " Found:\n" + _existingDialogs)
        }
        // messages has 18 columns; its key spans two of them.
        val _columnsMessages: MutableMap<String, TableInfo.Column> = HashMap(18)
        _columnsMessages.put("dialog_id", TableInfo.Column("dialog_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Position 2 marks message_id as the second key column after dialog_id, matching PRIMARY
        // KEY(dialog_id, message_id).
        _columnsMessages.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("seq", TableInfo.Column("seq", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("sender_dialog_id", TableInfo.Column("sender_dialog_id", "INTEGER",
            true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("date", TableInfo.Column("date", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("edit_date", TableInfo.Column("edit_date", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("is_out", TableInfo.Column("is_out", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("content_type", TableInfo.Column("content_type", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("text", TableInfo.Column("text", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("media_file_id", TableInfo.Column("media_file_id", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("reply_to_msg_id", TableInfo.Column("reply_to_msg_id", "INTEGER", true,
            0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("forward_from_dialog_id", TableInfo.Column("forward_from_dialog_id",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("forward_from_msg_id", TableInfo.Column("forward_from_msg_id",
            "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("views", TableInfo.Column("views", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default "1" must equal DEFAULT 1 in the CREATE statement; editing only one
        // of them makes a migrated file fail here.
        _columnsMessages.put("send_state", TableInfo.Column("send_state", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("ttl", TableInfo.Column("ttl", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // notNull is false, so random_id may hold NULL, which the unique index allows on many
        // rows.
        _columnsMessages.put("random_id", TableInfo.Column("random_id", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessages.put("raw_data", TableInfo.Column("raw_data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessages: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMessages: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesMessages.add(TableInfo.Index("index_messages_dialog_id_date", false,
            listOf("dialog_id", "date"), listOf("ASC", "ASC")))
        _indicesMessages.add(TableInfo.Index("index_messages_dialog_id_seq", false,
            listOf("dialog_id", "seq"), listOf("ASC", "ASC")))
        // true makes this the unique index; a non-unique index of the same name in the file would
        // not match.
        _indicesMessages.add(TableInfo.Index("index_messages_random_id", true, listOf("random_id"),
            listOf("ASC")))
        val _infoMessages: TableInfo = TableInfo("messages", _columnsMessages, _foreignKeysMessages,
            _indicesMessages)
        val _existingMessages: TableInfo = TableInfo.read(db, "messages")
        if (!_infoMessages.equals(_existingMessages)) {
          return RoomOpenHelper.ValidationResult(false,
              "messages(com.cyvarel.chat.data.local.entity.MessageEntity).\n Expected:\n" + _infoMessages + "\n"
              + " Found:\n" + _existingMessages)
        }
        // message_entities has six columns and a four-column key.
        val _columnsMessageEntities: MutableMap<String, TableInfo.Column> = HashMap(6)
        _columnsMessageEntities.put("dialog_id", TableInfo.Column("dialog_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageEntities.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 2,
            null, TableInfo.CREATED_FROM_ENTITY))
        // offset is third and length fourth in the key, following dialog_id and message_id; a
        // different order in the file is a mismatch.
        _columnsMessageEntities.put("offset", TableInfo.Column("offset", "INTEGER", true, 3, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageEntities.put("length", TableInfo.Column("length", "INTEGER", true, 4, null,
            TableInfo.CREATED_FROM_ENTITY))
        // type is text and not null with no default, so inserts must always supply it.
        _columnsMessageEntities.put("type", TableInfo.Column("type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageEntities.put("data", TableInfo.Column("data", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessageEntities: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMessageEntities: MutableSet<TableInfo.Index> = HashSet(1)
        _indicesMessageEntities.add(TableInfo.Index("index_message_entities_dialog_id_message_id",
            false, listOf("dialog_id", "message_id"), listOf("ASC", "ASC")))
        val _infoMessageEntities: TableInfo = TableInfo("message_entities", _columnsMessageEntities,
            _foreignKeysMessageEntities, _indicesMessageEntities)
        val _existingMessageEntities: TableInfo = TableInfo.read(db, "message_entities")
        if (!_infoMessageEntities.equals(_existingMessageEntities)) {
          return RoomOpenHelper.ValidationResult(false,
              "message_entities(com.cyvarel.chat.data.local.entity.MessageTextEntity).\n Expected:\n" + _infoMessageEntities + "\n"
              + " Found:\n" + _existingMessageEntities)
        }
        // message_seqs is keyed by dialog_id, then seq.
        val _columnsMessageSeqs: MutableMap<String, TableInfo.Column> = HashMap(4)
        _columnsMessageSeqs.put("dialog_id", TableInfo.Column("dialog_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageSeqs.put("seq", TableInfo.Column("seq", "INTEGER", true, 2, null,
            TableInfo.CREATED_FROM_ENTITY))
        // message_id is required but not part of the key, so one message may occupy several seq
        // slots unless DAO code prevents it.
        _columnsMessageSeqs.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsMessageSeqs.put("state", TableInfo.Column("state", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysMessageSeqs: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesMessageSeqs: MutableSet<TableInfo.Index> = HashSet(1)
        _indicesMessageSeqs.add(TableInfo.Index("index_message_seqs_dialog_id_message_id", false,
            listOf("dialog_id", "message_id"), listOf("ASC", "ASC")))
        val _infoMessageSeqs: TableInfo = TableInfo("message_seqs", _columnsMessageSeqs,
            _foreignKeysMessageSeqs, _indicesMessageSeqs)
        val _existingMessageSeqs: TableInfo = TableInfo.read(db, "message_seqs")
        if (!_infoMessageSeqs.equals(_existingMessageSeqs)) {
          return RoomOpenHelper.ValidationResult(false,
              "message_seqs(com.cyvarel.chat.data.local.entity.MessageSeqEntity).\n Expected:\n" + _infoMessageSeqs + "\n"
              + " Found:\n" + _existingMessageSeqs)
        }
        // files has 17 columns, with file_id as its sole key.
        val _columnsFiles: MutableMap<String, TableInfo.Column> = HashMap(17)
        _columnsFiles.put("file_id", TableInfo.Column("file_id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("dialog_id", TableInfo.Column("dialog_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("message_id", TableInfo.Column("message_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("file_type", TableInfo.Column("file_type", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("file_name", TableInfo.Column("file_name", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("mime_type", TableInfo.Column("mime_type", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("size", TableInfo.Column("size", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("width", TableInfo.Column("width", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("height", TableInfo.Column("height", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("dc_id", TableInfo.Column("dc_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("access_hash", TableInfo.Column("access_hash", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("file_reference", TableInfo.Column("file_reference", "TEXT", false, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("local_path", TableInfo.Column("local_path", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("download_state", TableInfo.Column("download_state", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("downloaded_size", TableInfo.Column("downloaded_size", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        _columnsFiles.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFiles: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesFiles: MutableSet<TableInfo.Index> = HashSet(2)
        _indicesFiles.add(TableInfo.Index("index_files_dialog_id_message_id", false,
            listOf("dialog_id", "message_id"), listOf("ASC", "ASC")))
        // Index on download_state, matching the CREATE INDEX statement for lookups by state.
        _indicesFiles.add(TableInfo.Index("index_files_download_state", false,
            listOf("download_state"), listOf("ASC")))
        val _infoFiles: TableInfo = TableInfo("files", _columnsFiles, _foreignKeysFiles,
            _indicesFiles)
        val _existingFiles: TableInfo = TableInfo.read(db, "files")
        if (!_infoFiles.equals(_existingFiles)) {
          return RoomOpenHelper.ValidationResult(false,
              "files(com.cyvarel.chat.data.local.entity.FileEntity).\n Expected:\n" + _infoFiles + "\n"
              + " Found:\n" + _existingFiles)
        }
        // updates has 12 columns; id is the sole key column.
        val _columnsUpdates: MutableMap<String, TableInfo.Column> = HashMap(12)
        _columnsUpdates.put("id", TableInfo.Column("id", "INTEGER", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("update_id", TableInfo.Column("update_id", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // update_type and payload are required text with no default, so every queued update must
        // carry both.
        _columnsUpdates.put("update_type", TableInfo.Column("update_type", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("payload", TableInfo.Column("payload", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("pts", TableInfo.Column("pts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("pts_count", TableInfo.Column("pts_count", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("qts", TableInfo.Column("qts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("seq", TableInfo.Column("seq", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("state", TableInfo.Column("state", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("attempts", TableInfo.Column("attempts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdates.put("created_at", TableInfo.Column("created_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUpdates: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesUpdates: MutableSet<TableInfo.Index> = HashSet(3)
        _indicesUpdates.add(TableInfo.Index("index_updates_state_pts", false, listOf("state", "pts"),
            listOf("ASC", "ASC")))
        _indicesUpdates.add(TableInfo.Index("index_updates_pts", false, listOf("pts"),
            listOf("ASC")))
        // The unique flag here matches the CREATE UNIQUE INDEX statement on (account_id,
        // update_id).
        _indicesUpdates.add(TableInfo.Index("index_updates_account_id_update_id", true,
            listOf("account_id", "update_id"), listOf("ASC", "ASC")))
        val _infoUpdates: TableInfo = TableInfo("updates", _columnsUpdates, _foreignKeysUpdates,
            _indicesUpdates)
        val _existingUpdates: TableInfo = TableInfo.read(db, "updates")
        if (!_infoUpdates.equals(_existingUpdates)) {
          return RoomOpenHelper.ValidationResult(false,
              "updates(com.cyvarel.chat.data.local.entity.UpdateEntity).\n Expected:\n" + _infoUpdates + "\n"
              + " Found:\n" + _existingUpdates)
        }
        // updates_state has seven columns, with account_id as its key.
        val _columnsUpdatesState: MutableMap<String, TableInfo.Column> = HashMap(7)
        _columnsUpdatesState.put("account_id", TableInfo.Column("account_id", "INTEGER", true, 1,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesState.put("pts", TableInfo.Column("pts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesState.put("qts", TableInfo.Column("qts", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesState.put("seq", TableInfo.Column("seq", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesState.put("date", TableInfo.Column("date", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        // The expected default of "1" matches DEFAULT 1 on version in the CREATE statement.
        _columnsUpdatesState.put("version", TableInfo.Column("version", "INTEGER", true, 0, "1",
            TableInfo.CREATED_FROM_ENTITY))
        _columnsUpdatesState.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0,
            "0", TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysUpdatesState: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        // No indices are expected beyond what the primary key implies.
        val _indicesUpdatesState: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoUpdatesState: TableInfo = TableInfo("updates_state", _columnsUpdatesState,
            _foreignKeysUpdatesState, _indicesUpdatesState)
        val _existingUpdatesState: TableInfo = TableInfo.read(db, "updates_state")
        if (!_infoUpdatesState.equals(_existingUpdatesState)) {
          return RoomOpenHelper.ValidationResult(false,
              "updates_state(com.cyvarel.chat.data.local.entity.UpdatesStateEntity).\n Expected:\n" + _infoUpdatesState + "\n"
              + " Found:\n" + _existingUpdatesState)
        }
        // key_value has three columns; the text key is its primary key.
        val _columnsKeyValue: MutableMap<String, TableInfo.Column> = HashMap(3)
        _columnsKeyValue.put("key", TableInfo.Column("key", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKeyValue.put("value", TableInfo.Column("value", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsKeyValue.put("updated_at", TableInfo.Column("updated_at", "INTEGER", true, 0, "0",
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysKeyValue: MutableSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesKeyValue: MutableSet<TableInfo.Index> = HashSet(0)
        val _infoKeyValue: TableInfo = TableInfo("key_value", _columnsKeyValue, _foreignKeysKeyValue,
            _indicesKeyValue)
        val _existingKeyValue: TableInfo = TableInfo.read(db, "key_value")
        if (!_infoKeyValue.equals(_existingKeyValue)) {
          return RoomOpenHelper.ValidationResult(false,
              "key_value(com.cyvarel.chat.data.local.entity.KeyValueEntity).\n Expected:\n" + _infoKeyValue + "\n"
              + " Found:\n" + _existingKeyValue)
        }
        // Reached only when all ten tables match; a null message signals success.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "ae42b46910c31a15ed80a6b5fa53365e", "5fe16d95c83d6741c0e34bd94f538ecb")
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration =
        SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name)
        .callback(_openCallback).build()
    // The factory comes from the configuration, so the builder can swap the SQLite implementation;
    // the file is opened on the first request for a readable or writable database.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the tables whose writes notify observers; the empty maps mean there are no FTS shadow
   * tables and no views, and a table left out of this list would never trigger observed queries.
   */
  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "users", "chats", "dialogs",
        "messages", "message_entities", "message_seqs", "files", "updates", "updates_state",
        "key_value")
  }

  /**
   * Empties every table but keeps the schema and room_master_table, so the next open still passes
   * the identity check.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread, unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // Starting the transaction through the database, not the raw handle, keeps the invalidation
      // tracker in sync, so observers are notified once after commit.
      super.beginTransaction()
      // There are no foreign keys, so the order of these deletes does not matter.
      _db.execSQL("DELETE FROM `users`")
      _db.execSQL("DELETE FROM `chats`")
      _db.execSQL("DELETE FROM `dialogs`")
      _db.execSQL("DELETE FROM `messages`")
      _db.execSQL("DELETE FROM `message_entities`")
      _db.execSQL("DELETE FROM `message_seqs`")
      _db.execSQL("DELETE FROM `files`")
      _db.execSQL("DELETE FROM `updates`")
      _db.execSQL("DELETE FROM `updates_state`")
      _db.execSQL("DELETE FROM `key_value`")
      // Only marked successful after all ten deletes; an exception leaves it unset and
      // endTransaction rolls everything back.
      super.setTransactionSuccessful()
    } finally {
      // Commits or rolls back, then checkpoints the write-ahead log so deleted pages reach the
      // main file before VACUUM shrinks it.
      super.endTransaction()
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction, so it is skipped when this call is nested in an
      // outer transaction the caller still holds.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Maps each DAO interface to the converter classes it declares as required, so Room can check
   * that those converters were supplied to the builder.
   */
  override fun getRequiredTypeConverters(): Map<Class<out Any>, List<Class<out Any>>> {
    val _typeConvertersMap: MutableMap<Class<out Any>, List<Class<out Any>>> = HashMap()
    _typeConvertersMap.put(UserDao::class.java, UserDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(ChatDao::class.java, ChatDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(DialogDao::class.java, DialogDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(MessageDao::class.java, MessageDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(FileDao::class.java, FileDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(SyncDao::class.java, SyncDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  /**
   * The set is empty: no auto-migration needs a spec class.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet()
    return _autoMigrationSpecsSet
  }

  /**
   * The list is empty: this version-1 schema has no automatic migrations.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out
      AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Returns the same lazily built instance on every call for this database.
   */
  public override fun userDao(): UserDao = _userDao.value

  /**
   * Returns the shared ChatDao, creating it on the first call.
   */
  public override fun chatDao(): ChatDao = _chatDao.value

  /**
   * Returns the shared DialogDao, creating it on the first call.
   */
  public override fun dialogDao(): DialogDao = _dialogDao.value

  /**
   * Returns the shared MessageDao, creating it on the first call.
   */
  public override fun messageDao(): MessageDao = _messageDao.value

  /**
   * Returns the shared FileDao, creating it on the first call.
   */
  public override fun fileDao(): FileDao = _fileDao.value

  /**
   * Returns the shared SyncDao, creating it on the first call.
   */
  public override fun syncDao(): SyncDao = _syncDao.value
}
