/*
 * Keeps one WebSocket connection, publishes its state, matches response frames to calls by numeric
 * id, and forwards every other decoded frame to subscribers. connect() replaces any existing
 * socket, waits up to the connect timeout for onOpen, then marks the state connected and starts a
 * periodic ping. call() registers a CompletableDeferred under a fresh id before sending, and
 * handleIncoming completes it when the matching response arrives. Socket close or failure, and
 * cancelAll(), fail the calls still pending. Listener callbacks compare their socket with the
 * webSocket field by identity, so a replaced socket cannot change the current state.
 */
package com.cyvarel.chat.data.network

import com.cyvarel.chat.core.util.KwLog
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * 长连接客户端：握手失败语义、请求多路复用、推送帧分发。
 */
@Singleton
class KwSocketClient @Inject constructor(
    private val okHttpClient: OkHttpClient
) {
    companion object {
        private const val TAG = "KwSocketClient"
        private const val CONNECT_TIMEOUT_MS = 12_000L
        private const val CALL_TIMEOUT_MS = 20_000L
        private const val PING_INTERVAL_MS = 25_000L
    }

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * incrementAndGet makes the first request id 1.
     */
    private val requestCounter = AtomicLong(0)
    /**
     * An entry can be removed by a matching response, by call's finally block or by
     * failAllPending; only the remover of an entry completes it.
     */
    private val pendingCalls = ConcurrentHashMap<Long, CompletableDeferred<JSONObject>>()

    private val _state = MutableStateFlow(SocketState.DISCONNECTED)
    val state: StateFlow<SocketState> = _state.asStateFlow()

    /**
     * The extra buffer lets tryEmit succeed without suspending while collectors lag; once 256
     * frames are waiting, tryEmit returns false and handleIncoming drops the frame.
     */
    private val _frames = MutableSharedFlow<WireFrame>(extraBufferCapacity = 256)
    val frames: SharedFlow<WireFrame> = _frames.asSharedFlow()

    /**
     * Written by connect and disconnect and read from OkHttp listener threads and the ping
     * coroutine.
     */
    @Volatile
    private var webSocket: WebSocket? = null
    private var pingJob: Job? = null

    fun isConnected(): Boolean = _state.value == SocketState.CONNECTED

    /**
     * 建立连接，超时或失败时关闭套接字并抛出异常。
     */
    suspend fun connect(url: String, token: String? = null) {
        // Clearing the field first makes the old socket's later callbacks fail the identity check.
        disconnect()
        val target = if (token.isNullOrBlank()) url else "$url?token=$token"
        val request = Request.Builder().url(target).build()
        _state.value = SocketState.CONNECTING

        val readyFuture = CompletableDeferred<Unit>()
        val listener = object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                readyFuture.complete(Unit)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                handleIncoming(text)
            }

            // A socket that connect() or disconnect() has already replaced leaves the current
            // connection alone when it ends.
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                if (webSocket === this@KwSocketClient.webSocket) onTerminated(reason)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                // This has no effect if onOpen already completed the deferred, so a later failure
                // only reaches onTerminated.
                readyFuture.completeExceptionally(t)
                if (webSocket === this@KwSocketClient.webSocket) onTerminated(t.message.orEmpty())
            }
        }
        val socket = okHttpClient.newWebSocket(request, listener)
        // Assigned before awaiting so the listener's identity checks already match this socket.
        webSocket = socket

        try {
            withTimeout(CONNECT_TIMEOUT_MS) { readyFuture.await() }
            _state.value = SocketState.CONNECTED
            startPingLoop()
            KwLog.i(TAG, "connected to $url")
        } catch (throwable: Throwable) {
            KwLog.w(TAG, "connect failed: ${throwable.message}")
            socket.cancel()
            webSocket = null
            _state.value = SocketState.DISCONNECTED
            throw throwable
        }
    }

    fun disconnect() {
        pingJob?.cancel()
        pingJob = null
        // close uses the normal-closure code 1000; the field is then cleared, so this socket's
        // onClosed does not call onTerminated.
        webSocket?.let { socket ->
            runCatching { socket.close(1000, "client closing") }
        }
        webSocket = null
        _state.value = SocketState.DISCONNECTED
    }

    /**
     * 无条件断开，并让所有挂起的调用失败。
     */
    fun cancelAll() {
        // Unlike disconnect, cancel drops the socket at once without a closing handshake.
        webSocket?.cancel()
        webSocket = null
        pingJob?.cancel()
        _state.value = SocketState.DISCONNECTED
        failAllPending(IllegalStateException("连接已关闭"))
    }

    /**
     * 发送 RPC 调用并等待应答。
     */
    suspend fun call(method: String, params: JSONObject = JSONObject()): JSONObject {
        val socket = webSocket ?: throw SocketUnavailableException()
        // A socket that exists but is still CONNECTING is rejected as well.
        if (!isConnected()) throw SocketUnavailableException()

        val id = requestCounter.incrementAndGet()
        val deferred = CompletableDeferred<JSONObject>()
        // Registered before sending so a fast response finds its waiter.
        pendingCalls[id] = deferred

        val encoded = WireJson.encodeRequest(id, method, params)
        // OkHttp's send returns false when the socket is closing or its outgoing buffer would
        // overflow.
        val accepted = socket.send(encoded)
        if (!accepted) {
            pendingCalls.remove(id)
            throw SocketUnavailableException("发送失败，连接可能已断开")
        }

        return try {
            withTimeout(CALL_TIMEOUT_MS) { deferred.await() }
        } catch (timeout: TimeoutCancellationException) {
            throw RemoteCallException("TIMEOUT", "请求超时：$method")
        } finally {
            // Removes the entry after a timeout or cancellation; if a response already removed it,
            // this does nothing.
            pendingCalls.remove(id)
        }
    }

    /**
     * 便捷方法：调用并期望 result 中存在指定对象键。
     */
    suspend fun callForObject(method: String, params: JSONObject = JSONObject(), resultKey: String): JSONObject {
        val result = call(method, params)
        // optJSONObject returns null both when the key is absent and when its value is not an
        // object; either case becomes MALFORMED.
        return result.optJSONObject(resultKey)
            ?: throw RemoteCallException("MALFORMED", "响应缺少字段 $resultKey")
    }

    internal fun handleIncoming(text: String) {
        val frame = WireJson.decode(text)
        if (frame == null) {
            KwLog.w(TAG, "unparseable frame: ${text.take(180)}")
            return
        }
        when (frame) {
            is WireFrame.Response -> {
                // A null requestId, or an id that already timed out, finds no waiter.
                val waiter = frame.requestId?.let { pendingCalls.remove(it) }
                if (waiter == null) {
                    KwLog.d(TAG, "response for unknown request id=${frame.requestId}")
                    return
                }
                if (frame.ok) {
                    // A successful response without a result completes with an empty object.
                    waiter.complete(frame.result ?: JSONObject())
                } else {
                    waiter.completeExceptionally(
                        RemoteCallException(
                            frame.errorCode ?: "UNKNOWN",
                            frame.errorMessage ?: "服务端返回未知错误"
                        )
                    )
                }
            }
            else -> {
                val accepted = _frames.tryEmit(frame)
                if (!accepted) {
                    KwLog.w(TAG, "frame buffer full, dropped ${frame::class.simpleName}")
                }
            }
        }
    }

    internal fun onTerminated(reason: String) {
        _state.value = SocketState.DISCONNECTED
        pingJob?.cancel()
        pingJob = null
        KwLog.i(TAG, "socket terminated: $reason")
        failAllPending(IllegalStateException("连接已断开：$reason"))
    }

    private fun failAllPending(cause: Throwable) {
        // Works from a snapshot of the ids; remove returns null for an entry that a response or
        // call's cleanup took first, so each deferred is failed at most once here.
        val ids = pendingCalls.keys.toList()
        for (id in ids) {
            pendingCalls.remove(id)?.completeExceptionally(cause)
        }
        if (ids.isNotEmpty()) {
            KwLog.d(TAG, "failed ${ids.size} pending calls")
        }
    }

    private fun startPingLoop() {
        pingJob?.cancel()
        pingJob = scope.launch {
            // The first ping goes out 25 seconds after connecting, and the loop ends at the first
            // check after the state leaves CONNECTED.
            while (isActive && isConnected()) {
                delay(PING_INTERVAL_MS)
                val socket = webSocket ?: break
                runCatching { socket.send(WireJson.encodePing()) }
                    .onFailure { KwLog.d(TAG, "ping send failed: ${it.message}") }
            }
        }
    }
}
