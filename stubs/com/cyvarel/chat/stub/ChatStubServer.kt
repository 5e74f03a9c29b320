// Stand-in for the KwChat chat server (NOT the real server), for tests and local runs.
// A small in-memory WebSocket server that speaks the app's wire protocol (shared NOTES.md, section 4):
// accounts with a password check, random tokens, contacts, private dialogs, messages, read marks,
// per-account pts with pushed updates, sync.bootstrap and sync.getDifference. Nothing is persisted.
package com.cyvarel.chat.stub

import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.PeerType
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.java_websocket.WebSocket
import org.java_websocket.framing.CloseFrame
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.json.JSONArray
import org.json.JSONObject

class ChatStubServer(requestedPort: Int = 0, private val host: String = "127.0.0.1") {

    /** A call refused with a protocol error code and a readable message. */
    private class StubError(val code: String, message: String) : Exception(message)

    private class Account(
        val id: Long,
        val username: String,
        val displayName: String,
        val salt: ByteArray,
        val passwordHash: ByteArray,
    ) {
        /** Starts at 1 (the account's creation), so a bootstrap always reports pts > 0. */
        var pts = 1L
        val updates = ArrayList<JSONObject>()          // every update after pts 1, in pts order
        val contacts = LinkedHashSet<Long>()
        val dialogs = LinkedHashMap<Long, DialogState>() // keyed by the peer's account id
        var lastSeen = 0
    }

    private class DialogState(val createdAt: Int) {
        var readInboxMaxId = 0L
    }

    private class Message(
        val id: Long,
        val senderId: Long,
        val date: Int,
        val text: String,
        val randomId: Long,
        val replyTo: Long,
    )

    private class Session(var accountId: Long? = null, var token: String? = null)

    private val lock = Any()
    private val accounts = ArrayList<Account>()                       // account id = index + 1
    private val byUsername = HashMap<String, Account>()               // lower-cased username
    private val tokens = HashMap<String, Long>()
    private val sessions = HashMap<WebSocket, Session>()
    private val conversations = HashMap<Pair<Long, Long>, MutableList<Message>>() // (min id, max id)
    private val sentByRandomId = HashMap<Pair<Long, Long>, JSONObject>()     // (sender, random_id)
    private val random = SecureRandom()

    private val started = CountDownLatch(1)
    @Volatile private var startError: Exception? = null

    private val server = object : WebSocketServer(InetSocketAddress(host, requestedPort)) {
        override fun onStart() = started.countDown()
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) = opened(conn, handshake.resourceDescriptor)
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) = closed(conn)
        override fun onMessage(conn: WebSocket, message: String) = received(conn, message)
        override fun onError(conn: WebSocket?, ex: Exception) {
            if (conn == null) { startError = ex; started.countDown() } // failure to bind
        }
    }.apply {
        isReuseAddr = true
        isDaemon = true
    }

    /** The bound port (the real one when constructed with port 0). */
    val port: Int get() = server.port
    val url: String get() = "ws://$host:$port/ws"

    /** Binds and returns once the server is listening. */
    fun start(): ChatStubServer {
        server.start()
        check(started.await(15, TimeUnit.SECONDS)) { "stub server did not start" }
        startError?.let { throw IllegalStateException("stub server failed to start on $host", it) }
        return this
    }

    /** Drops every connection abruptly (no close handshake), then stops listening. */
    fun stop() {
        server.connections.forEach { runCatching { it.closeConnection(CloseFrame.ABNORMAL_CLOSE, "server stopped") } }
        server.stop(1000)
    }

    // ==================== connection events ====================

    private fun opened(conn: WebSocket, resource: String?) {
        val token = resource.orEmpty().substringAfter('?', "").split('&')
            .firstOrNull { it.startsWith("token=") }
            ?.let { URLDecoder.decode(it.substringAfter('='), "UTF-8") }
        synchronized(lock) {
            // A missing or unknown token still gets a connection, just an unauthenticated one.
            val accountId = token?.let { tokens[it] }
            sessions[conn] = if (accountId != null) Session(accountId, token) else Session()
        }
    }

    private fun closed(conn: WebSocket) = synchronized(lock) {
        sessions.remove(conn)?.accountId?.let { account(it)?.lastSeen = nowSeconds() }
        Unit
    }

    private fun received(conn: WebSocket, text: String) {
        val frame = runCatching { JSONObject(text) }.getOrNull()
        if (frame == null) {
            conn.sendQuietly(errorFrame(JSONObject.NULL, "BAD_REQUEST", "请求格式错误"))
            return
        }
        if (frame.optString("type") == "ping") {
            conn.sendQuietly(JSONObject().put("type", "pong").put("ts", System.currentTimeMillis()).toString())
            return
        }
        val reqId = frame.opt("req_id") ?: JSONObject.NULL
        val method = if (frame.isNull("method")) "" else frame.optString("method")
        val params = frame.optJSONObject("params") ?: JSONObject()
        synchronized(lock) {
            val session = sessions.getOrPut(conn) { Session() }
            val pushes = ArrayList<Pair<WebSocket, String>>()
            val response = try {
                val result = dispatch(session, method, params, pushes)
                JSONObject().put("req_id", reqId).put("ok", true).put("result", result).toString()
            } catch (e: StubError) {
                errorFrame(reqId, e.code, e.message.orEmpty())
            } catch (e: Exception) {
                errorFrame(reqId, "INTERNAL", "服务器内部错误：${e.message}")
            }
            // Sent under the lock, so every connection sees its pushes in pts order.
            conn.sendQuietly(response)
            pushes.forEach { (target, push) -> target.sendQuietly(push) }
        }
    }

    private fun dispatch(session: Session, method: String, p: JSONObject, pushes: MutableList<Pair<WebSocket, String>>): JSONObject =
        when (method) {
            "auth.register" -> register(session, p)
            "auth.login" -> login(session, p)
            "auth.logout" -> logout(session)
            "users.me" -> me(session).let {
                JSONObject().put("user_id", it.id).put("display_name", it.displayName).put("username", it.username)
            }
            "contacts.resolve" -> resolveContact(me(session), p)
            "contacts.add" -> addContact(me(session), p, pushes)
            "messages.send" -> sendMessage(me(session), p, pushes)
            "messages.read" -> readMessages(me(session), p)
            "sync.bootstrap" -> bootstrap(me(session), p)
            "sync.getDifference" -> getDifference(me(session), p)
            "" -> throw StubError("BAD_REQUEST", "请求缺少 method")
            else -> throw StubError("UNKNOWN_METHOD", "未知的方法：$method")
        }

    // ==================== auth ====================

    private fun register(session: Session, p: JSONObject): JSONObject {
        val username = str(p, "username").trim()
        val password = str(p, "password")
        if (username.isEmpty() || password.isEmpty()) throw StubError("INVALID_PARAMS", "用户名和密码不能为空")
        if (byUsername.containsKey(username.lowercase())) throw StubError("USERNAME_TAKEN", "用户名已被占用")
        val salt = ByteArray(16).also(random::nextBytes)
        val account = Account(
            id = accounts.size + 1L,
            username = username,
            displayName = str(p, "display_name").trim().ifEmpty { username },
            salt = salt,
            passwordHash = hash(salt, password),
        )
        accounts += account
        byUsername[username.lowercase()] = account
        return signIn(session, account)
    }

    private fun login(session: Session, p: JSONObject): JSONObject {
        val username = str(p, "username").trim()
        val password = str(p, "password")
        if (username.isEmpty() || password.isEmpty()) throw StubError("INVALID_PARAMS", "用户名和密码不能为空")
        val account = byUsername[username.lowercase()]
        if (account == null || !MessageDigest.isEqual(account.passwordHash, hash(account.salt, password))) {
            throw StubError("BAD_CREDENTIALS", "用户名或密码错误")
        }
        return signIn(session, account)
    }

    /** Issues a new token and authenticates this connection as [account]. */
    private fun signIn(session: Session, account: Account): JSONObject {
        val token = ByteArray(24).also(random::nextBytes).joinToString("") { "%02x".format(it) }
        tokens[token] = account.id
        session.accountId = account.id
        session.token = token
        return JSONObject().put("token", token).put("account_id", account.id)
    }

    private fun logout(session: Session): JSONObject {
        session.token?.let { token ->
            tokens.remove(token)
            // Every connection that authenticated with this token loses it; none is closed.
            sessions.values.filter { it.token == token }.forEach { it.accountId = null; it.token = null }
        }
        session.accountId = null
        session.token = null
        return JSONObject()
    }

    private fun me(session: Session): Account =
        session.accountId?.let(::account) ?: throw StubError("UNAUTHORIZED", "未登录或登录已失效")

    // ==================== contacts ====================

    private fun resolveContact(me: Account, p: JSONObject): JSONObject {
        val user = account(idParam(p, "user_id")) ?: throw StubError("USER_NOT_FOUND", "用户不存在")
        return JSONObject()
            .put("user", JSONObject().put("user_id", user.id).put("first_name", user.displayName)
                .put("username", user.username).put("is_bot", false))
            .put("is_self", user.id == me.id)
            .put("already_contact", user.id in me.contacts)
    }

    private fun addContact(me: Account, p: JSONObject, pushes: MutableList<Pair<WebSocket, String>>): JSONObject {
        val peer = account(idParam(p, "user_id")) ?: throw StubError("USER_NOT_FOUND", "用户不存在")
        if (peer.id == me.id) throw StubError("CANNOT_ADD_SELF", "不能添加自己为联系人")
        me.contacts += peer.id
        val created = peer.id !in me.dialogs
        if (created) {
            // The private dialog exists for both accounts at once; each side gets one update (one pts).
            val now = nowSeconds()
            me.dialogs[peer.id] = DialogState(now)
            peer.dialogs[me.id] = DialogState(now)
            pushUpdate(peer, "dialog_created", dialogCreatedPayload(peer = me, date = now), 0, pushes)
            pushUpdate(me, "dialog_created", dialogCreatedPayload(peer = peer, date = now), 0, pushes)
        }
        return JSONObject()
            .put("dialog_id", DialogId.of(peer.id, PeerType.USER))
            .put("peer", userJson(peer))
            .put("created", created)
    }

    private fun dialogCreatedPayload(peer: Account, date: Int) = JSONObject()
        .put("dialog_id", DialogId.of(peer.id, PeerType.USER))
        .put("peer_id", peer.id)
        .put("peer_type", PeerType.USER.codeInt)
        .put("date", date)
        .put("peer", userJson(peer))

    // ==================== messages ====================

    private fun sendMessage(me: Account, p: JSONObject, pushes: MutableList<Pair<WebSocket, String>>): JSONObject {
        val peer = dialogPeer(me, idParam(p, "dialog_id"))
        val randomId = longOrNull(p, "random_id") ?: 0L
        if (randomId != 0L) sentByRandomId[me.id to randomId]?.let { return it } // a resend: same answer, no new message
        val text = str(p, "text")
        if (text.length > MAX_TEXT_LENGTH) throw StubError("MESSAGE_TOO_LONG", "消息过长（最多 $MAX_TEXT_LENGTH 个字符）")
        if (text.isBlank()) throw StubError("MESSAGE_EMPTY", "消息内容不能为空")
        val messages = conversation(me.id, peer.id)
        val message = Message(
            id = messages.size + 1L,
            senderId = me.id,
            date = nowSeconds(),
            text = text,
            randomId = randomId,
            replyTo = longOrNull(p, "reply_to_msg_id") ?: 0L,
        )
        messages += message
        // Each side sees the dialog under the other's id, with is_out from its own side.
        pushUpdate(me, "new_message", messageJson(message, viewer = me, peerId = peer.id), message.id, pushes)
        pushUpdate(peer, "new_message", messageJson(message, viewer = peer, peerId = me.id), message.id, pushes)
        val result = JSONObject().put("message_id", message.id).put("date", message.date).put("seq", message.id)
        if (randomId != 0L) sentByRandomId[me.id to randomId] = result
        return result
    }

    private fun readMessages(me: Account, p: JSONObject): JSONObject {
        val peer = dialogPeer(me, idParam(p, "dialog_id"))
        val dialog = me.dialogs.getValue(peer.id)
        val upto = minOf(longOrNull(p, "upto_message_id") ?: 0L, conversation(me.id, peer.id).size.toLong())
        if (upto > dialog.readInboxMaxId) dialog.readInboxMaxId = upto
        return JSONObject().put("unread_count", unreadCount(me, peer.id))
    }

    /** The peer of [dialogId] (from [me]'s side); the dialog must exist. */
    private fun dialogPeer(me: Account, dialogId: Long): Account {
        val peer = if (DialogId.typeCode(dialogId) == PeerType.USER.codeInt.toLong()) account(DialogId.peerId(dialogId)) else null
        if (peer == null || peer.id !in me.dialogs) throw StubError("DIALOG_NOT_FOUND", "会话不存在")
        return peer
    }

    private fun unreadCount(me: Account, peerId: Long): Int {
        val readUpTo = me.dialogs[peerId]?.readInboxMaxId ?: 0L
        return conversation(me.id, peerId).count { it.senderId == peerId && it.id > readUpTo }
    }

    // ==================== sync ====================

    private fun bootstrap(me: Account, p: JSONObject): JSONObject {
        val limit = p.optInt("per_dialog_limit", 50).coerceIn(0, 500)
        val users = JSONArray().put(userJson(me))
        val dialogs = JSONArray()
        val messages = JSONObject()
        val ordered = me.dialogs.entries.sortedByDescending { (peerId, state) ->
            conversation(me.id, peerId).lastOrNull()?.date ?: state.createdAt
        }
        for ((peerId, state) in ordered) {
            val peer = account(peerId) ?: continue
            val dialogId = DialogId.of(peerId, PeerType.USER)
            val history = conversation(me.id, peerId)
            val top = history.lastOrNull()
            users.put(userJson(peer))
            dialogs.put(
                JSONObject()
                    .put("dialog_id", dialogId)
                    .put("peer_id", peerId)
                    .put("peer_type", PeerType.USER.codeInt)
                    .put("folder_id", 0)
                    .put("top_message_id", top?.id ?: 0L)
                    .put("top_message_date", top?.date ?: state.createdAt)
                    .put("last_read_inbox", state.readInboxMaxId)
                    .put("last_read_outbox", peer.dialogs[me.id]?.readInboxMaxId ?: 0L)
                    .put("unread_count", unreadCount(me, peerId))
                    .put("unread_mentions", 0)
                    .put("is_pinned", false)
                    .put("is_muted", false),
            )
            val recent = JSONArray()
            history.takeLast(limit).forEach { recent.put(messageJson(it, viewer = me, peerId = peerId)) }
            messages.put(dialogId.toString(), recent)
        }
        return JSONObject()
            .put("state", stateJson(me))
            .put("users", users)
            .put("chats", JSONArray())
            .put("dialogs", dialogs)
            .put("messages", messages)
    }

    private fun getDifference(me: Account, p: JSONObject): JSONObject {
        val fromPts = longOrNull(p, "from_pts") ?: 0L
        val limit = p.optInt("limit", 100).coerceIn(1, 1000)
        val updates = JSONArray()
        me.updates.asSequence().filter { it.getLong("pts") > fromPts }.take(limit).forEach { updates.put(it) }
        return JSONObject().put("updates", updates).put("state", stateJson(me))
    }

    /** Counts one pts on [target], records the update and pushes it to every connection of [target]. */
    private fun pushUpdate(target: Account, type: String, payload: JSONObject, seq: Long, pushes: MutableList<Pair<WebSocket, String>>) {
        target.pts += 1
        val update = JSONObject()
            .put("pts", target.pts)
            .put("pts_count", 1)
            .put("seq", seq)
            .put("type", type)
            .put("payload", payload)
        target.updates += update
        val frame = JSONObject().put("type", "update").put("updates", JSONArray().put(update)).toString()
        sessions.filter { it.value.accountId == target.id }.keys.forEach { pushes += it to frame }
    }

    private fun stateJson(me: Account) = JSONObject()
        .put("pts", me.pts).put("qts", 0).put("seq", 0).put("date", nowSeconds())

    // ==================== json shapes ====================

    private fun userJson(user: Account): JSONObject {
        val online = sessions.values.any { it.accountId == user.id }
        return JSONObject()
            .put("user_id", user.id)
            .put("first_name", user.displayName)
            .put("username", user.username)
            .put("status_type", if (online) STATUS_ONLINE else if (user.lastSeen > 0) STATUS_LAST_SEEN else STATUS_RECENTLY)
            .put("last_seen", if (online) 0 else user.lastSeen)
            .put("is_bot", false)
    }

    private fun messageJson(m: Message, viewer: Account, peerId: Long) = JSONObject()
        .put("dialog_id", DialogId.of(peerId, PeerType.USER))
        .put("message_id", m.id)
        .put("peer_id", peerId)
        .put("peer_type", PeerType.USER.codeInt)
        .put("sender_user_id", m.senderId)
        .put("date", m.date)
        .put("text", m.text)
        .put("content_type", 0)
        .put("seq", m.id)
        .put("is_out", m.senderId == viewer.id)
        .put("random_id", m.randomId)
        .put("reply_to_msg_id", m.replyTo)

    // ==================== helpers ====================

    private fun account(id: Long): Account? = if (id in 1..accounts.size) accounts[(id - 1).toInt()] else null

    private fun conversation(a: Long, b: Long) = conversations.getOrPut(minOf(a, b) to maxOf(a, b)) { ArrayList() }

    private fun str(p: JSONObject, key: String): String = if (p.isNull(key)) "" else p.optString(key)

    /** A number or a numeric string; anything else is null. */
    private fun longOrNull(p: JSONObject, key: String): Long? = when (val v = if (p.isNull(key)) null else p.opt(key)) {
        is Number -> v.toLong()
        is String -> v.trim().toLongOrNull()
        else -> null
    }

    private fun idParam(p: JSONObject, key: String): Long =
        longOrNull(p, key)?.takeIf { it > 0 } ?: throw StubError("INVALID_PARAMS", "参数 $key 无效")

    private fun hash(salt: ByteArray, password: String): ByteArray =
        MessageDigest.getInstance("SHA-256").run { update(salt); digest(password.toByteArray(Charsets.UTF_8)) }

    private fun errorFrame(reqId: Any, code: String, message: String): String = JSONObject()
        .put("req_id", reqId)
        .put("ok", false)
        .put("error", JSONObject().put("code", code).put("message", message))
        .toString()

    private fun WebSocket.sendQuietly(text: String) {
        runCatching { send(text) } // the peer may already be gone
    }

    private fun nowSeconds(): Int = (System.currentTimeMillis() / 1000).toInt()

    companion object {
        const val MAX_TEXT_LENGTH = 4096
        private const val STATUS_ONLINE = 1      // UserStatus.TYPE_ONLINE
        private const val STATUS_RECENTLY = 2    // UserStatus.TYPE_RECENTLY
        private const val STATUS_LAST_SEEN = 4   // UserStatus.TYPE_LAST_SEEN
    }
}
