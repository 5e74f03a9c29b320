/*
 * Keeps one WebSocket session alive and runs data sync over it. start launches a reconnect loop in
 * its own IO scope. Each pass through connectOnce authenticates and syncs once if an account id
 * comes back. It then runs push collection, a 1.2-second maintenance tick and a one-shot login
 * waiter as children until the socket state reports DISCONNECTED. Connection failures back off
 * exponentially, while a clean disconnect reconnects at once; onLoggedIn and reconnectNow only
 * signal into this loop.
 */
package com.cyvarel.chat.data.repository

import com.cyvarel.chat.BuildConfig
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.network.SocketState
import com.cyvarel.chat.data.network.WireFrame
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * 同步引擎：
 *
 * - **连接保活**：退避重连循环维持一条 WebSocket；
 * - 推送链路：socket 收到 `update.push` → `receiveRemoteUpdates` → `processPending`；
 * - 周期补偿：连接期间周期运行 `processPending` + `flushOutgoing`；
 * - 认证成功/登录后执行一次增量追平（`catchUpFromServer`），本地无同步状态时改为全量引导；
 * - 清理：每 [PRUNE_EVERY_N_TICKS] 个 tick 清理一次旧更新。
 */
@Singleton
class SyncEngine @Inject constructor(
    private val socketClient: KwSocketClient,
    private val accountStore: AccountStore,
    private val authRepository: AuthRepository,
    private val syncRepository: SyncRepository,
    private val messageRepository: MessageRepository,
) {
    /**
     * SupervisorJob stops a failed child from cancelling the whole scope, so start can still
     * launch a new loop after an earlier one ended with an error.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * Handle to the running reconnect loop; when it is null or inactive, start may launch a new
     * one.
     */
    private var job: Job? = null
    /** 用户登录成功后发射信号，触发立即同步。 */
    private val loginSignal = Channel<Unit>(Channel.CONFLATED)

    /** 启动同步引擎（幂等：已在运行时忽略）。 */
    fun start() {
        if (job?.isActive == true) {
            KwLog.d(TAG, "同步引擎已在运行")
            return
        }
        job = scope.launch {
            KwLog.i(TAG, "同步引擎启动，目标 ${BuildConfig.SERVER_WS_URL}")
            runReconnectLoop()
        }
    }

    /** 停止同步引擎（断开长连接并取消任务）。 */
    fun stop() {
        KwLog.i(TAG, "同步引擎停止")
        socketClient.disconnect()
        // Clearing job afterwards lets a later start launch the loop again.
        job?.cancel()
        job = null
    }

    /** 用户登录成功后调用，触发立即同步。 */
    fun onLoggedIn() {
        // On a conflated channel trySend does not suspend, and several calls before the next
        // receive collapse into one sync. A signal sent while no connection is waiting stays
        // buffered until the next connection's login waiter takes it.
        loginSignal.trySend(Unit)
    }

    /** 立即断开当前连接，由重连循环重新连接。 */
    fun reconnectNow() {
        // Disconnecting moves the socket state to DISCONNECTED, which ends connectOnce normally,
        // so the loop reconnects with no backoff delay.
        socketClient.disconnect()
    }

    /** 退避重连主循环：连接 → 认证 → 运行推送/补偿；连接失败后按退避时间等待再重连，正常断开后立即重连。 */
    private suspend fun runReconnectLoop() {
        var backoff = INITIAL_BACKOFF_MS
        while (coroutineContext.isActive) {
            try {
                connectOnce()
                backoff = INITIAL_BACKOFF_MS // 正常结束后重置退避
            } catch (e: CancellationException) {
                // Cancellation is rethrown so stop ends the loop instead of it being retried as a
                // connection failure.
                throw e
            } catch (e: Throwable) {
                KwLog.w(TAG, "连接失败：${e.message}；${backoff}ms 后重试")
                delay(backoff)
                // Backoff doubles on each consecutive failure and is capped at MAX_BACKOFF_MS:
                // 1000, 2000, 4000, 8000, 16000, then 30000 ms.
                backoff = (backoff * 2).coerceAtMost(MAX_BACKOFF_MS)
            }
        }
    }

    /**
     * 单次连接生命周期：认证成功则先同步，然后运行推送、周期补偿和登录等待子任务，直到连接断开。
     *
     * 未登录或本地 token 失效时仍保持连接，等待登录信号后再同步。
     */
    private suspend fun connectOnce() {
        // The token is read before authenticating only to tell a never-logged-in state from a
        // rejected token in the log.
        val tokenBefore = accountStore.token()
        // An exception here goes to the backoff branch of runReconnectLoop, while a null result
        // keeps the connection open without authentication.
        val accountId = authRepository.connectAndAuthenticate(BuildConfig.SERVER_WS_URL)
        if (accountId == null) {
            if (tokenBefore.isNullOrBlank()) {
                KwLog.i(TAG, "未登录状态，保持连接等待用户登录")
            } else {
                KwLog.w(TAG, "本地 token 已失效，等待重新登录")
            }
        } else {
            KwLog.i(TAG, "已认证为 accountId=$accountId，开始同步")
            syncAfterAuth(System.currentTimeMillis())
        }

        // coroutineScope returns only after all three children finish, and pushJob and tickJob run
        // until cancelled. The explicit cancels below are therefore what let connectOnce return.
        coroutineScope {
            val pushJob = launch { collectPushes() }
            val tickJob = launch { periodicLoop() }
            val loginJob = launch {
                // Takes at most one signal per connection; a second login during the same
                // connection is handled on the next one.
                loginSignal.receive()
                KwLog.i(TAG, "收到登录信号，执行首次同步")
                syncAfterAuth(System.currentTimeMillis())
            }
            // 等到连接断开，取消子任务并返回，由退避循环发起重连
            socketClient.state.first { it == SocketState.DISCONNECTED }
            KwLog.w(TAG, "连接已断开，准备重连")
            pushJob.cancel()
            tickJob.cancel()
            loginJob.cancel()
        }
    }

    /**
     * 认证成功后的同步：有同步状态走增量追平，否则走全量引导；随后处理待处理更新。
     * 失败只记录日志，连接保持。
     */
    private suspend fun syncAfterAuth(nowMillis: Long) {
        try {
            if (syncRepository.hasSyncState()) {
                KwLog.i(TAG, "本地已有同步状态，执行增量追平")
                syncRepository.catchUpFromServer(nowMillis)
            } else {
                KwLog.i(TAG, "本地无同步状态，执行全量引导")
                // With no sync state, the full bootstrap sends a per_dialog_limit of 50.
                val data = socketClient.call(
                    "sync.bootstrap",
                    JSONObject().put("per_dialog_limit", BOOTSTRAP_PER_DIALOG_LIMIT),
                )
                syncRepository.applyBootstrap(data, nowMillis)
            }
            // 同步后立即处理待处理更新
            syncRepository.processPending(nowMillis)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            // The error is swallowed, so the connection and the push and tick children keep
            // running.
            KwLog.e(TAG, "认证后同步失败（连接保持）", e)
        }
    }

    /** 消费推送帧：`update.push` 入库并处理；认证确认只记录日志；PONG/响应忽略。 */
    private suspend fun collectPushes() {
        // This collection does not end on its own here; it stops when connectOnce cancels pushJob.
        socketClient.frames.collect { frame ->
            when (frame) {
                is WireFrame.UpdatePush -> {
                    val now = System.currentTimeMillis()
                    // Both calls share one timestamp, so storing and processing see the same time.
                    syncRepository.receiveRemoteUpdates(frame.updates, now)
                    syncRepository.processPending(now)
                }
                is WireFrame.Authenticated ->
                    KwLog.i(TAG, "服务端确认认证：accountId=${frame.accountId}")
                is WireFrame.Pong, is WireFrame.Response -> Unit
            }
        }
    }

    /**
     * 周期补偿循环：每 [TICK_INTERVAL_MS] 运行一轮本地 `processPending` 和 `flushOutgoing`，
     * 每 [PRUNE_EVERY_N_TICKS] 轮顺带清理旧更新。单轮异常只记录日志，下一轮继续。
     */
    private suspend fun periodicLoop() {
        // tick starts at 0 and the delay comes first, so the first prune runs after 1.2 s and then
        // every 40 ticks, about every 48 s.
        var tick = 0L
        while (coroutineContext.isActive) {
            delay(TICK_INTERVAL_MS)
            val now = System.currentTimeMillis()
            // An exception from processPending skips flushOutgoing and pruning for that round, but
            // tick still advances.
            try {
                // 兜底处理尚未完成的待处理更新
                syncRepository.processPending(now)
                // 发送出站队列中的消息
                messageRepository.flushOutgoing(now)
                if (tick % PRUNE_EVERY_N_TICKS == 0L) syncRepository.pruneOldUpdates(now)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                KwLog.e(TAG, "周期任务异常，下一轮继续", e)
            }
            tick++
        }
    }

    companion object {
        private const val TAG = "SyncEngine"
        /**
         * Timing constants are in milliseconds; BOOTSTRAP_PER_DIALOG_LIMIT is the per_dialog_limit
         * sent with sync.bootstrap.
         */
        private const val BOOTSTRAP_PER_DIALOG_LIMIT = 50
        private const val TICK_INTERVAL_MS = 1200L
        private const val PRUNE_EVERY_N_TICKS = 40L
        private const val INITIAL_BACKOFF_MS = 1_000L
        private const val MAX_BACKOFF_MS = 30_000L
    }
}
