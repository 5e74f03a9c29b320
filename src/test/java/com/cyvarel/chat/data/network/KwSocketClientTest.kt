/*
 * Checks KwSocketClient over real WebSockets against a ChatStubServer that is started fresh before
 * each test, plus a MockWebServer where a test must choose when a server-side socket closes. Every
 * client is made through newClient, which records each OkHttpClient and KwSocketClient so tearDown
 * can release all of them before the stub server stops. Each test runs in runBlocking under a
 * 20-second withTimeout, so a reply that never comes fails the test instead of hanging it. The
 * tests cover request and reply pairing, server error codes, pushed updates on frames, replacing a
 * connection, and calls made with no socket.
 */
package com.cyvarel.chat.data.network

import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.stub.ChatStubServer
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own [KwSocketClient] against the stand-in chat server on loopback. */
@RunWith(RobolectricTestRunner::class)
class KwSocketClientTest {
    private lateinit var server: ChatStubServer
    /**
     * Every OkHttpClient made by newClient is kept here so tearDown can shut down its dispatcher
     * threads and empty its connection pool; otherwise each test would leave executor threads
     * running.
     */
    private val http = mutableListOf<OkHttpClient>()
    private val clients = mutableListOf<KwSocketClient>()
    private val mocks = mutableListOf<MockWebServer>()

    @Before
    fun startServer() {
        server = ChatStubServer().start()
    }

    @After
    fun tearDown() {
        // Clients are cancelled first, so no call is left waiting while the mock servers and the
        // stub server go away beneath it; the stub server stops last.
        clients.forEach { it.cancelAll() }
        mocks.forEach { it.shutdown() }
        http.forEach { it.dispatcher.executorService.shutdown(); it.connectionPool.evictAll() }
        server.stop()
    }

    private fun newClient(): KwSocketClient =
        KwSocketClient(OkHttpClient().also { http += it }).also { clients += it }

    /**
     * Appending the nanosecond clock keeps usernames distinct across tests; the server refuses a
     * repeated username with USERNAME_TAKEN, as the error test shows.
     */
    private fun unique(name: String) = "$name${System.nanoTime()}"

    /**
     * Registers with a fixed password and returns the server's result object, from which the tests
     * read account_id and token.
     */
    private suspend fun KwSocketClient.register(username: String, displayName: String): JSONObject =
        call(
            "auth.register",
            JSONObject().put("username", username).put("password", "secret-1")
                .put("display_name", displayName).put("device", "test"),
        )

    @Test
    fun connectsAndCallGetsItsResponse() = runBlocking {
        withTimeout(20_000) {
            val client = newClient()
            client.connect(server.url)
            assertTrue(client.isConnected())
            assertEquals(SocketState.CONNECTED, client.state.value)

            val registered = client.register(unique("alice"), "Alice")
            // account_id is read with WireJson.optLong, which accepts a JSON number or a numeric
            // string (see WireJsonTest).
            val accountId = WireJson.optLong(registered, "account_id")
            assertTrue(accountId > 0)
            assertTrue(registered.optString("token").isNotBlank())

            val me = client.call("users.me")
            assertEquals(accountId, WireJson.optLong(me, "user_id"))
            assertEquals("Alice", me.optString("display_name"))

            // The token authenticates a new connection on its own.
            val again = newClient()
            // The second client passes only the token and never registers, so users.me returning
            // the same user_id shows that the token alone identifies the account.
            again.connect(server.url, registered.optString("token"))
            assertEquals(accountId, WireJson.optLong(again.call("users.me"), "user_id"))
        }
    }

    @Test
    fun serverErrorsBecomeRemoteCallExceptionWithTheServerCode() = runBlocking {
        withTimeout(20_000) {
            val client = newClient()
            // The server does not know this token, so the first call fails with UNAUTHORIZED, yet
            // registering on the same connection still succeeds afterwards.
            client.connect(server.url, token = "not-a-real-token")
            assertEquals("UNAUTHORIZED", codeOf { client.call("users.me") })

            val username = unique("bob")
            client.register(username, "Bob")
            val badLogin = JSONObject().put("username", username).put("password", "wrong").put("device", "test")
            assertEquals("BAD_CREDENTIALS", codeOf { client.call("auth.login", badLogin) })
            assertEquals("USERNAME_TAKEN", codeOf { client.register(username, "Bob again") })
            // A reply without a request id answers no call and is dropped.
            client.handleIncoming("""{"ok":false,"error":{"code":"INTERNAL","message":"x"}}""")
            // The connection stays usable after the errors.
            assertEquals("Bob", client.call("users.me").optString("display_name"))
        }
    }

    @Test
    fun pushedUpdatesReachFrames() = runBlocking {
        withTimeout(20_000) {
            val alice = newClient().apply { connect(server.url) }
            val bob = newClient().apply { connect(server.url) }
            val aliceId = WireJson.optLong(alice.register(unique("alice"), "Alice"), "account_id")
            val bobId = WireJson.optLong(bob.register(unique("bob"), "Bob"), "account_id")

            // Subscribed before the call: frames does not replay.
            val dialogCreated = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
                bob.frames.filterIsInstance<WireFrame.UpdatePush>()
                    .first { push -> push.updates.any { it.type == RemoteUpdateType.DIALOG_CREATED } }
            }
            val added = alice.call("contacts.add", JSONObject().put("user_id", bobId.toString()))
            // From Alice's side the dialog id is built from Bob's id; the push Bob receives below
            // carries the id built from Alice's.
            assertEquals(DialogId.of(bobId, PeerType.USER), WireJson.optLong(added, "dialog_id"))

            val update = dialogCreated.await().updates.single()
            assertEquals(DialogId.of(aliceId, PeerType.USER), WireJson.optLong(update.payload, "dialog_id"))
            assertEquals(aliceId, WireJson.optLong(update.payload, "peer_id"))
            assertEquals(1L, update.pts - update.ptsCount) // contiguous from bootstrap's starting pts

            val newMessage = async(Dispatchers.Default, start = CoroutineStart.UNDISPATCHED) {
                bob.frames.filterIsInstance<WireFrame.UpdatePush>()
                    .first { push -> push.updates.any { it.type == RemoteUpdateType.NEW_MESSAGE } }
            }
            alice.call(
                "messages.send",
                JSONObject().put("dialog_id", DialogId.of(bobId, PeerType.USER).toString())
                    .put("text", "hello Bob").put("random_id", "42"),
            )
            val message = newMessage.await().updates.single()
            assertEquals("hello Bob", message.payload.optString("text"))
            // The default of true means a missing is_out field fails the check; Bob is the
            // receiver, so the server must send false.
            assertFalse(message.payload.optBoolean("is_out", true))
            // In Bob's sequence the new_message update comes exactly one pts after dialog_created.
            assertEquals(update.pts + 1, message.pts)
        }
    }

    @Test
    fun aReplacedSocketEndingLateLeavesTheNewConnectionUp() = runBlocking {
        withTimeout(20_000) {
            // This server upgrades to a WebSocket and hands over its own side of the socket on
            // open, so the test decides when that socket closes.
            val oldServer = MockWebServer().also { mocks += it }
            val oldServerSide = CompletableDeferred<WebSocket>()
            oldServer.enqueue(MockResponse().withWebSocketUpgrade(object : WebSocketListener() {
                override fun onOpen(webSocket: WebSocket, response: Response) {
                    oldServerSide.complete(webSocket)
                }
            }))
            val client = newClient()
            client.connect(oldServer.url("/ws").toString())
            // The old socket's close goes unanswered until after the new connection is up.
            client.connect(server.url)
            // The old socket is closed only now, after the client has moved to the stub server; if
            // the client took this late close as the end of its current connection, isConnected
            // would turn false and register would fail.
            oldServerSide.await().close(1000, "late")
            // Gives the close frame time to reach the client's listener before the state is
            // checked.
            delay(500)
            assertTrue(client.isConnected())
            assertTrue(client.register(unique("carol"), "Carol").optString("token").isNotBlank())
        }
    }

    @Test
    fun callWithoutConnectionThrowsSocketUnavailable() = runBlocking {
        withTimeout(20_000) {
            val client = newClient()
            // Nothing has been connected yet.
            expectSocketUnavailable { client.call("users.me") }

            client.connect(server.url)
            // After disconnect the call must throw SocketUnavailableException again rather than
            // wait for a socket.
            client.disconnect()
            expectSocketUnavailable { client.call("users.me") }
        }
    }

    /**
     * Runs the block and returns the code of the RemoteCallException it throws, after checking
     * that the message is not blank. fail is a void Java method, so the compiler cannot tell that
     * it throws; error gives the path with no exception a way to end without a return value.
     */
    private suspend fun codeOf(block: suspend () -> Unit): String {
        try {
            block()
        } catch (e: RemoteCallException) {
            assertTrue("readable message expected", e.message.isNotBlank())
            return e.code
        }
        fail("expected RemoteCallException")
        error("unreachable")
    }

    private suspend fun expectSocketUnavailable(block: suspend () -> Unit) {
        try {
            block()
            // The AssertionError from fail is not a SocketUnavailableException, so the catch below
            // does not swallow it and the test fails.
            fail("expected SocketUnavailableException")
        } catch (_: SocketUnavailableException) {
        }
    }
}
