/*
 * Returns a 32-byte database passphrase kept in noBackupFilesDir, which Android leaves out of
 * backups.
 */
package com.cyvarel.chat.data.local

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 数据库口令：首次使用时随机生成，保存在应用私有目录，之后一直复用。
 */
@Singleton
class DatabaseKeyProvider @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun getOrCreatePassphrase(): ByteArray {
        val file = File(context.noBackupFilesDir, KEY_FILE)
        // Only a file of exactly 32 bytes is reused; a missing or differently sized file is
        // replaced by a fresh random key.
        if (file.isFile && file.length() == KEY_BYTES.toLong()) return file.readBytes()
        val key = ByteArray(KEY_BYTES).also { SecureRandom().nextBytes(it) }
        file.writeBytes(key)
        return key
    }

    private companion object {
        const val KEY_FILE = "kwchat_db.key"
        const val KEY_BYTES = 32
    }
}
