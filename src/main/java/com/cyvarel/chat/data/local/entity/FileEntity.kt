/*
 * Defines the Room row for a media file: its type, size, dimensions, duration and location fields,
 * plus its local download state in downloadState, downloadedSize and localPath. Two derived
 * properties read these columns. progress turns the byte counts into a fraction, and isDownloaded
 * needs both the completed state and a path. The companion constants are the integer codes stored
 * in file_type and download_state.
 */
package com.cyvarel.chat.data.local.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * Cached media file metadata + local download state.
 */
@Entity(
    tableName = "files",
    indices = [
        Index(value = ["dialog_id", "message_id"]),
        Index(value = ["download_state"])
    ]
)
/**
 * Room row keyed by fileId; the (dialog_id, message_id) index serves lookups of a message's files, and dialogId
 * and messageId default to 0 when no owner is set.
 */
data class FileEntity(
    @PrimaryKey
    @ColumnInfo(name = "file_id")
    val fileId: Long,

    @ColumnInfo(name = "dialog_id", defaultValue = "0")
    val dialogId: Long = 0,

    @ColumnInfo(name = "message_id", defaultValue = "0")
    val messageId: Long = 0,

    @ColumnInfo(name = "file_type", defaultValue = "0")
    val fileType: Int = TYPE_PHOTO,

    @ColumnInfo(name = "file_name")
    val fileName: String? = null,

    @ColumnInfo(name = "mime_type")
    val mimeType: String? = null,

    @ColumnInfo(name = "size", defaultValue = "0")
    val size: Long = 0,

    @ColumnInfo(name = "width", defaultValue = "0")
    val width: Int = 0,

    @ColumnInfo(name = "height", defaultValue = "0")
    val height: Int = 0,

    @ColumnInfo(name = "duration", defaultValue = "0")
    val duration: Int = 0,

    @ColumnInfo(name = "dc_id", defaultValue = "0")
    val dcId: Int = 0,

    @ColumnInfo(name = "access_hash", defaultValue = "0")
    val accessHash: Long = 0,

    @ColumnInfo(name = "file_reference")
    val fileReference: String? = null,

    @ColumnInfo(name = "local_path")
    val localPath: String? = null,

    @ColumnInfo(name = "download_state", defaultValue = "0")
    val downloadState: Int = STATE_IDLE,

    @ColumnInfo(name = "downloaded_size", defaultValue = "0")
    val downloadedSize: Long = 0,

    @ColumnInfo(name = "updated_at", defaultValue = "0")
    val updatedAt: Long = 0
) {
    // Gives 0 when size is 0 or negative, so there is no division by zero. Otherwise the result is
    // clamped, so 25 of 100 bytes gives 0.25 and 150 of 100 gives 1.0.
    val progress: Float
        get() = if (size > 0) (downloadedSize.toFloat() / size).coerceIn(0f, 1f) else 0f

    // A row in the completed state with a null localPath still reads as not downloaded.
    val isDownloaded: Boolean get() = downloadState == STATE_COMPLETED && localPath != null

    companion object {
        /**
         * TYPE_PHOTO is 0, matching the file_type column default, so a row written without a type
         * reads back as a photo.
         */
        const val TYPE_PHOTO = 0
        const val TYPE_VIDEO = 1
        const val TYPE_AUDIO = 2
        const val TYPE_VOICE = 3
        const val TYPE_DOCUMENT = 4
        const val TYPE_STICKER = 5
        const val TYPE_PROFILE_PHOTO = 6

        /**
         * STATE_IDLE is 0, matching the download_state column default, so a new row starts idle.
         */
        const val STATE_IDLE = 0
        const val STATE_DOWNLOADING = 1
        const val STATE_COMPLETED = 2
        const val STATE_FAILED = 3
    }
}
