/*
 * Adds a user as a contact over the socket and mirrors the outcome in the local database. Both
 * public calls check the id first, then make one remote call with the id sent as a string. They
 * turn the reply, or any thrown error, into a result value. Only add writes locally. It upserts
 * the peer and creates a private dialog if one is missing, both in one Room transaction.
 */
package com.cyvarel.chat.data.repository

import androidx.room.withTransaction
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.DialogOrder
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.KwChatDatabase
import com.cyvarel.chat.data.local.dao.DialogDao
import com.cyvarel.chat.data.local.dao.UserDao
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.UserEntity
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.network.RemoteCallException
import com.cyvarel.chat.data.network.SocketUnavailableException
import com.cyvarel.chat.data.network.WireJson
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONObject

/**
 * 联系人 / 添加好友业务层：对接服务端 `contacts.resolve` / `contacts.add`，并把结果落盘到本地。
 *
 * - 单例管理，统一通过 [KwSocketClient] 发起 Socket 调用。
 * - `add` 成功后会写入 `UserEntity` 与 `DialogEntity`（私聊会话）。
 * - 所有方法都不会抛异常，而是返回结构化的 [LookupResult] / [AddResult]。
 */
@Singleton
class ContactRepository @Inject constructor(
    private val socketClient: KwSocketClient,
    private val db: KwChatDatabase,
    private val userDao: UserDao,
    private val dialogDao: DialogDao,
) {

    /**
     * Found takes userId from the server's user object, not from the id that was asked for. It
     * also carries the server's is_self and already_contact flags, which let callers tell the two
     * cases apart.
     */
    sealed interface LookupResult {
        data class Found(
            val userId: Long,
            val displayName: String,
            val username: String?,
            val isBot: Boolean,
            val isSelf: Boolean,
            val alreadyContact: Boolean,
        ) : LookupResult

        data class Failure(val message: String) : LookupResult
    }

    sealed interface AddResult {
        /**
         * created copies the server's created flag and is false when the reply omits it.
         */
        data class Success(val dialogId: Long, val displayName: String, val created: Boolean) : AddResult
        data class Failure(val message: String) : AddResult
    }

    suspend fun lookup(userId: Long): LookupResult {
        // Zero or negative ids fail here before any network call is made.
        if (userId <= 0L) return LookupResult.Failure("请输入有效的用户 ID")
        return try {
            val params = JSONObject().apply { put("user_id", userId.toString()) }
            val data = socketClient.call("contacts.resolve", params)
            // A successful call whose reply has no user object still becomes a Failure.
            val userJson = data.optJSONObject("user")
                ?: return LookupResult.Failure("服务端返回的数据不完整")
            LookupResult.Found(
                userId = WireJson.optLong(userJson, "user_id"),
                displayName = userJson.optString("first_name").ifBlank { "用户 $userId" },
                username = userJson.optString("username").takeIf { isValidString(it) },
                isBot = userJson.optBoolean("is_bot", false),
                isSelf = data.optBoolean("is_self", false),
                alreadyContact = data.optBoolean("already_contact", false),
            )
        } catch (e: RemoteCallException) {
            // The remote error's message is shown to the user unchanged.
            LookupResult.Failure(e.message)
        } catch (e: SocketUnavailableException) {
            LookupResult.Failure("未连接到服务器，请检查网络")
        } catch (e: Throwable) {
            // Every other error is logged and mapped to a Failure, so callers only ever see a
            // result value.
            KwLog.e(TAG, "lookup failed", e)
            LookupResult.Failure(e.message ?: "查询失败，请稍后重试")
        }
    }

    suspend fun add(userId: Long): AddResult {
        if (userId <= 0L) return AddResult.Failure("请输入有效的用户 ID")
        return try {
            val params = JSONObject().apply { put("user_id", userId.toString()) }
            val data = socketClient.call("contacts.add", params)
            val dialogId = WireJson.optLong(data, "dialog_id")
            // A missing or non-positive dialog_id fails here, before anything is written locally.
            if (dialogId <= 0L) return AddResult.Failure("服务端返回的会话标识无效")
            val peer = data.optJSONObject("peer")
            // A blank or missing first_name falls back to a generated label; for userId 42 this
            // gives "用户 42".
            val displayName = peer?.optString("first_name").orEmpty().ifBlank { "用户 $userId" }
            // With no peer object the call still succeeds, but no user or dialog row is stored.
            peer?.let { persistPeerAndDialog(dialogId, it, System.currentTimeMillis()) }
            AddResult.Success(dialogId = dialogId, displayName = displayName, created = data.optBoolean("created", false))
        } catch (e: RemoteCallException) {
            AddResult.Failure(e.message)
        } catch (e: SocketUnavailableException) {
            AddResult.Failure("未连接到服务器，请检查网络")
        } catch (e: Throwable) {
            KwLog.e(TAG, "add contact failed", e)
            AddResult.Failure(e.message ?: "添加失败，请稍后重试")
        }
    }

    /**
     * now is in milliseconds. It is stored as the user's updatedAt and, in seconds, fed into the
     * dialog's order key.
     */
    private suspend fun persistPeerAndDialog(dialogId: Long, peer: JSONObject, now: Long) {
        val userId = WireJson.optLong(peer, "user_id")
        // A peer without a positive user_id skips both writes without reporting an error.
        if (userId <= 0L) return
        val displayName = peer.optString("first_name").ifBlank { "用户 $userId" }
        val isBot = peer.optBoolean("is_bot", false)
        val peerType = if (isBot) PeerType.BOT else PeerType.USER
        // The transaction makes the user upsert and the dialog check-and-insert commit together or
        // not at all.
        db.withTransaction {
            userDao.upsert(
                UserEntity(
                    userId = userId,
                    firstName = displayName,
                    username = peer.optString("username").takeIf { isValidString(it) },
                    statusType = peer.optInt("status_type", 0),
                    lastSeen = peer.optInt("last_seen", 0),
                    isBot = isBot,
                    isContact = true,
                    updatedAt = now,
                )
            )
            // Only create the local dialog if it doesn't exist yet
            if (dialogDao.get(dialogId) == null) {
                // An existing dialog is left untouched, so its order key is not bumped. A new one
                // gets updatedAt 0 and an order key built from now in whole seconds, for example
                // 5000 ms becomes 5.
                dialogDao.upsert(
                    DialogEntity(
                        dialogId = dialogId,
                        peerId = userId,
                        peerType = peerType.codeInt,
                        updatedAt = 0,
                        orderKey = DialogOrder.build(false, (now / 1000).toInt(), 0L),
                    )
                )
                // The dialog id is logged through DialogId.toLogString rather than as the raw
                // number.
                KwLog.i(TAG, "local dialog created for ${DialogId.toLogString(dialogId)}")
            }
        }
    }

    // Rejects null, blank and the literal string "null"
    private fun isValidString(value: String?): Boolean =
        !value.isNullOrBlank() && value != "null"

    companion object {
        /**
         * TAG labels every log line this repository writes.
         */
        private const val TAG = "ContactRepository"
    }
}
