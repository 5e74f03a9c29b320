package com.cyvarel.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.network.WireJson
import com.cyvarel.chat.stub.ChatStubServer
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.json.JSONObject

/**
 * The stand-in chat server for tests that start the real app: started once per JVM on a free
 * loopback port, with BuildConfig's setting pointed at it before any KwChatApp is created.
 */
object StandIn {
    private const val STARTED = "kwchat.stub.url"

    /** Call from @BeforeClass. Another class loader's server, if one runs, is reused. */
    fun ensureStarted(): String = synchronized(System::class.java) {
        System.getProperty(STARTED) ?: ChatStubServer().also { it.start() }.url.also {
            System.setProperty("kwchat.server.url", it)
            System.setProperty(STARTED, it)
        }
    }

    private val counter = AtomicInteger()

    /** A username no other test has used in this JVM. */
    fun uniqueName(prefix: String) = "${prefix}_${System.nanoTime() % 1_000_000}_${counter.incrementAndGet()}"

    /** Another account, talking to the stand-in through the app's own socket client. */
    class Peer(val id: Long, val token: String, val client: KwSocketClient) {
        fun call(method: String, params: JSONObject = JSONObject()): JSONObject =
            runBlocking { client.call(method, params) }
    }

    /** Registers [username] with password "secret1" on its own connection, which stays open. */
    fun register(username: String, displayName: String = username): Peer = runBlocking {
        val client = KwSocketClient(OkHttpClient())
        client.connect(ensureStarted())
        val result = client.call(
            "auth.register",
            JSONObject().put("username", username).put("password", "secret1").put("display_name", displayName).put("device", "test"),
        )
        Peer(WireJson.optLong(result, "account_id"), result.getString("token"), client)
    }

    /** A previous test's sync engine must not keep reconnecting in the background. */
    fun stopApp() {
        ApplicationProvider.getApplicationContext<KwChatApp>().syncEngine.stop()
    }

    /** Draws the activity's window into target/screenshots/<name>.png. */
    fun screenshot(activity: ComponentActivity, name: String): File {
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val out = File("target/screenshots/$name.png")
        out.parentFile!!.mkdirs()
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return out
    }
}

/** Waits (real time: the app talks to the stand-in over loopback) until a node with [tag] exists. */
fun ComposeTestRule.waitForTag(tag: String, timeoutMs: Long = 10_000) =
    waitUntil(timeoutMs) { onAllNodesWithTag(tag).fetchSemanticsNodes().isNotEmpty() }

/** Waits until a node showing [text] (a substring) exists. */
fun ComposeTestRule.waitForText(text: String, timeoutMs: Long = 10_000) =
    waitUntil(timeoutMs) { onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

/** Logs in on the auth screen with password "secret1" and waits for the dialog list's top bar. */
fun ComposeTestRule.logInThroughUi(username: String) {
    waitForTag("auth_username")
    onNodeWithTag("auth_username").performTextClearance()
    onNodeWithTag("auth_username").performTextInput(username)
    onNodeWithTag("auth_password").performTextClearance()
    onNodeWithTag("auth_password").performTextInput("secret1")
    onNodeWithTag("auth_submit").performClick()
    waitUntil(10_000) { onAllNodesWithContentDescription("添加联系人").fetchSemanticsNodes().isNotEmpty() }
}
