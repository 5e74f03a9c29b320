package com.cyvarel.chat

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithTag
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ApplicationProvider
import com.cyvarel.chat.stub.ChatStubServer
import java.io.File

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
