/*
 * Coordinates sign-in state between a WebSocket RPC client and the persisted account store.
 * Register and login build JSON params, call the remote method, and save the returned token and
 * account id only when the token is non-blank. Cold start connects with the stored token, then
 * verifies it through users.me, and clears the session only on UNAUTHORIZED. Because isLoggedIn is
 * derived from the stored token, saving or clearing a session is what flips it.
 */
package com.cyvarel.chat.data.repository

import android.os.Build
import com.cyvarel.chat.BuildConfig
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.network.RemoteCallException
import com.cyvarel.chat.data.network.SocketUnavailableException
import com.cyvarel.chat.data.network.WireJson
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import org.json.JSONObject

/**
 * 登录态编排：WebSocket ↔ 业务语义 ↔ [AccountStore]。
 *
 * 职责：
 *   - 维持 WebSocket 长连接（[ensureConnected]），握手时带上当前已存的 token。
 *   - 注册 / 登录：调 auth.register / auth.login，把返回的 account_id 与 token 落盘。
 *   - 冷启动恢复：[connectAndAuthenticate] 带着已存 token 建连、调 users.me 校验可用，
 *     服务端回 UNAUTHORIZED 则清掉登录态。
 *   - 登出：auth.logout + 清账号 + 关连接。
 */
@Singleton
class AuthRepository
    @Inject
    constructor(
        private val socketClient: KwSocketClient,
        private val accountStore: AccountStore,
    ) {
        /** 登录态观测：token 非空即视为登录。 */
        val isLoggedIn: Flow<Boolean> = accountStore.observeToken().map { !it.isNullOrBlank() }

        /**
         * 业务操作前的「连接兜底」：已连着直接放行；断开则据当前 token 重建长连。
         *
         * @return true 连接已可用；false 表示连接未建立。
         */
        suspend fun ensureConnected(serverUrl: String = BuildConfig.SERVER_WS_URL): Boolean {
            // An open connection is reused as is, so a token saved after connecting is not sent
            // until the next reconnect.
            if (socketClient.isConnected()) return true
            return try {
                val token = accountStore.token()
                // The token may be null, in which case the handshake carries no credentials.
                socketClient.connect(serverUrl, token)
                true
            } catch (err: Throwable) {
                KwLog.w(TAG, "ensureConnected failed: ${err::class.simpleName}: ${err.message}")
                false
            }
        }

        /**
         * 冷启动恢复登录态。
         *
         * 流程：读取已存 token 并据此建连 → 若有 token，用该 token 调 users.me 校验：
         *   - 成功 → 把 token + account_id 一起写回 [AccountStore]；
         *   - 返回 UNAUTHORIZED → token 已被服务端拒绝，清掉本地登录态。
         * 本地无 token → 按「未登录」返回 null。
         *
         * @return 校验成功返回 account_id；token 失效或未登录返回 null。
         */
        suspend fun connectAndAuthenticate(serverUrl: String): Long? {
            val token = accountStore.token()
            // Unlike ensureConnected, a connect failure here propagates to the caller. The
            // connection is opened even when there is no token, leaving an anonymous socket.
            socketClient.connect(serverUrl, token)
            if (token.isNullOrBlank()) {
                KwLog.i(TAG, "connected without token (not logged in yet)")
                return null
            }
            return try {
                val me = socketClient.call("users.me")
                val accountId = WireJson.optLong(me, "user_id")
                // A zero or negative id returns null but keeps the stored session.
                if (accountId <= 0L) {
                    // 没有可用的 account_id，不能拿 0 当账号身份写回登录态。
                    null
                } else {
                    // 校验通过：把 token 一并写回，续期登录态。
                    val displayName = me.optString("display_name").takeIf { it.isNotBlank() }
                    // The same id fills both id arguments, matching how performAuth saves a
                    // session.
                    accountStore.saveSession(token, accountId, accountId, displayName, System.currentTimeMillis())
                    accountId
                }
            } catch (err: RemoteCallException) {
                // Other remote error codes return null but keep the session, so only an explicit
                // rejection logs the user out. Non-remote exceptions propagate.
                if (err.code == "UNAUTHORIZED") {
                    // token 被服务端拒绝：清掉旧登录态。
                    KwLog.w(TAG, "stored token rejected by server, clearing it")
                    accountStore.clearSession()
                }
                null
            }
        }

        suspend fun register(
            username: String,
            password: String,
            displayName: String,
        ): AuthOutcome =
            performAuth("auth.register") {
                it.put("username", username)
                it.put("password", password)
                it.put("display_name", displayName)
                it.put("device", deviceName())
            }

        suspend fun login(
            username: String,
            password: String,
        ): AuthOutcome =
            performAuth("auth.login") {
                it.put("username", username)
                it.put("password", password)
                it.put("device", deviceName())
            }

        suspend fun logout() {
            // The remote logout result is ignored, so the local session is cleared even when
            // offline.
            runCatching { socketClient.call("auth.logout") }
                .onFailure { KwLog.d(TAG, "auth.logout failed (ignored): ${it.message}") }
            accountStore.clearSession()
            socketClient.disconnect()
        }

        private suspend fun performAuth(
            method: String,
            buildParams: (JSONObject) -> Unit,
        ): AuthOutcome {
            return try {
                // The caller's lambda fills a fresh object, so each call sends only its own
                // fields.
                val params = JSONObject().apply(buildParams)
                val result = socketClient.call(method, params)

                val token = result.optString("token")
                // Returning here leaves the store untouched, so a reply without a token never
                // changes login state.
                if (token.isBlank()) {
                    return AuthOutcome.Failure("MALFORMED", "服务端未返回登录凭据")
                }
                // This id is saved without a range check and is reused as publicId in the result.
                val accountId = WireJson.optLong(result, "account_id")
                accountStore.saveSession(token, accountId, accountId, null, System.currentTimeMillis())
                KwLog.i(TAG, "$method succeeded, accountId=$accountId")
                // displayName is empty here, and null was saved, even though register sent one.
                AuthOutcome.Success(
                    accountId = accountId,
                    publicId = accountId,
                    token = token,
                    displayName = "",
                )
            } catch (e: RemoteCallException) {
                KwLog.w(TAG, "$method rejected: ${e.code} ${e.message}")
                AuthOutcome.Failure(code = e.code, message = e.message)
            } catch (e: SocketUnavailableException) {
                KwLog.w(TAG, "$method: socket unavailable, url=${BuildConfig.SERVER_WS_URL}")
                AuthOutcome.Failure("OFFLINE", "连接不上服务器 ${BuildConfig.SERVER_WS_URL}，请检查网络后重试")
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                KwLog.e(TAG, "$method failed", e)
                // 已知的异常形态换成可读的提示，其余原样给出。
                val raw = e.message ?: ""
                // A message containing "cleartext" in any case maps to the upgrade hint. A null or
                // blank message maps to the generic retry text. Any other message is shown as is.
                val friendly =
                    when {
                        raw.contains("CLEARTEXT", ignoreCase = true) -> "系统禁止了明文连接，请安装最新版本的 App"
                        raw.isBlank() -> "网络异常，请稍后重试"
                        else -> raw
                    }
                AuthOutcome.Failure("NETWORK", friendly)
            }
        }

        // =====================================================================
        // 领域结果
        // =====================================================================

        /**
         * 认证结果（密封接口，便于 when 穷举）。
         */
        sealed interface AuthOutcome {
            /**
             * accountId and publicId are always equal when built by performAuth.
             */
            data class Success(
                val accountId: Long,
                val publicId: Long,
                val token: String,
                val displayName: String,
            ) : AuthOutcome

            data class Failure(
                val code: String,
                val message: String,
            ) : AuthOutcome
        }

        // Null build fields are dropped, giving for example "Google Pixel 7". The result is cut to
        // 64 characters, and "Android" is used if nothing is left.
        private fun deviceName(): String =
            listOfNotNull(Build.MANUFACTURER, Build.MODEL)
                .joinToString(" ")
                .take(64)
                .ifBlank { "Android" }

        companion object {
            private const val TAG = "AuthRepository"
        }
    }
