/*
 * Drives MainActivity's auth screens through Compose test nodes found by tag, text or content
 * description, using accounts registered on the server through StandIn. session checks and seeds
 * the stored session by opening the same database file the app uses with a short-lived
 * AccountStore. restartSync stops and starts the app's sync engine so that it reconnects with
 * whatever token is stored at that moment. The tests cover register, a wrong then a right
 * password, an empty username refused locally, the password toggle, and a stored token that is
 * either restored or rejected.
 */
package com.cyvarel.chat.ui.auth

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import com.cyvarel.chat.AppFlowTest
import com.cyvarel.chat.KwChatApp
import com.cyvarel.chat.StandIn
import com.cyvarel.chat.data.local.KwChatDatabase
import com.cyvarel.chat.data.repository.AccountStore
import com.cyvarel.chat.waitForTag
import com.cyvarel.chat.waitForText
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Register, log in, the password toggle and session restore, through MainActivity against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AuthFlowTest : AppFlowTest() {
    /**
     * A getter, so each use reads the application of the current activity.
     */
    private val app get() = rule.activity.application as KwChatApp

    /** The app's stored session, read and written on the database file the app uses. */
    private fun <T> session(block: suspend AccountStore.() -> T): T {
        // Each call opens its own handle, and finally closes it even when the block throws, so no
        // handle outlives the read or write.
        val db = KwChatDatabase.build(app, ByteArray(0))
        try {
            return runBlocking { AccountStore(db.syncDao()).block() }
        } finally {
            db.close()
        }
    }

    /** What a cold start does: the sync engine connects again with whatever token is stored. */
    private fun restartSync() {
        app.syncEngine.stop()
        app.syncEngine.start()
    }

    private fun submit(username: String, password: String) {
        // The fields are cleared before typing, so submit can run twice on one screen without the
        // second input being added to the first.
        rule.onNodeWithTag("auth_username").performTextClearance()
        rule.onNodeWithTag("auth_username").performTextInput(username)
        rule.onNodeWithTag("auth_password").performTextClearance()
        rule.onNodeWithTag("auth_password").performTextInput(password)
        rule.onNodeWithTag("auth_submit").performClick()
    }

    @Test
    fun registerReachesTheDialogList() {
        rule.waitForTag("auth_username")
        // Switches the screen to registration, which shows the display-name field filled in next.
        rule.onNodeWithText("没有账号？去注册").performClick()
        rule.onNodeWithTag("auth_display_name").performTextInput("小红")
        submit(StandIn.uniqueName("reg"), "secret1")
        rule.waitForText("暂无会话")
    }

    @Test
    fun wrongPasswordShowsTheServersMessageThenTheRightOneLogsIn() {
        val name = StandIn.uniqueName("login")
        StandIn.register(name)
        rule.waitForTag("auth_username")
        submit(name, "wrong")
        // The text shown on screen is the server's message for BAD_CREDENTIALS, the same string as
        // in WireJsonTest.
        rule.waitForText("用户名或密码错误")
        submit(name, "secret1")
        rule.waitForText("暂无会话")
    }

    @Test
    fun emptyUsernameIsRefusedBeforeAnyCall() {
        rule.waitForTag("auth_username")
        submit("", "secret1")
        rule.waitForText("请输入用户名")
        // No token was stored, so no call logged anyone in.
        assertNull(session { token() })
    }

    @Test
    fun toggleShowsAndHidesThePassword() {
        rule.waitForTag("auth_password")
        rule.onNodeWithTag("auth_password").performTextInput("secret1")
        // Reads the EditableText semantics of the field, which is the text as drawn: seven
        // characters of secret1 give seven bullets while the password is hidden.
        fun shown() = rule.onNodeWithTag("auth_password").fetchSemanticsNode()
            .config[SemanticsProperties.EditableText].text
        assertEquals("•".repeat(7), shown())
        rule.onNodeWithContentDescription("显示密码").performClick()
        assertEquals("secret1", shown())
        rule.onNodeWithContentDescription("隐藏密码").performClick()
        assertEquals("•".repeat(7), shown())
    }

    @Test
    fun storedValidTokenSkipsTheAuthScreen() {
        val peer = StandIn.register(StandIn.uniqueName("restore"), "小蓝")
        rule.waitForTag("auth_username")
        // The session is written only once the auth screen is up, and is picked up when
        // restartSync starts the engine again.
        session { saveSession(peer.token, peer.id, peer.id, null, 0) }
        restartSync()
        rule.waitForText("暂无会话")
        // users.me validated the token and stored the account's display name
        assertEquals("小蓝", session { observeDisplayName().first() })
    }

    @Test
    fun storedTokenTheServerRejectsReturnsToTheAuthScreen() {
        rule.waitForTag("auth_username")
        session { saveSession("not-a-token", 1, 1, null, 0) }
        restartSync()
        // Polls the stored token, opening the database on each check, until the rejection has
        // cleared it; the auth screen must then be back.
        rule.waitUntil(10_000) { session { token() } == null }
        rule.waitForTag("auth_username")
    }
}
