/*
 * Checks the dialog list as the logged-in user sees it. Helpers create friend accounts that add
 * this test's account as a contact and send it messages through direct server calls, either before
 * the UI login or during it as a live message. Tests find rows by their "dialog_<id>" tag and
 * compare the rows' top edges to check order. They also check each row's texts for name,
 * last-message preview and unread count. The last test opens the profile, logs out and logs in a
 * second account to see an empty list.
 */
package com.cyvarel.chat.ui.dialogs

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.cyvarel.chat.AppFlowTest
import com.cyvarel.chat.StandIn
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.logInThroughUi
import com.cyvarel.chat.waitForTag
import com.cyvarel.chat.waitForText
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The dialog list fed by bootstrap and live pushes, the profile dialog and log out. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DialogListFlowTest : AppFlowTest() {
    private val me = StandIn.uniqueName("me")
    /**
     * JUnit builds a new instance for each test method, so every test registers and logs into its
     * own fresh account.
     */
    private val myAccount = StandIn.register(me)

    /** A new account that adds this test's account and writes [texts] to it. */
    private fun friendWrites(name: String, vararg texts: String): StandIn.Peer {
        val friend = StandIn.register(StandIn.uniqueName("f"), name)
        // The friend adds this account first, so the sends that follow have a private dialog to go
        // to.
        friend.call("contacts.add", JSONObject().put("user_id", myAccount.id.toString()))
        for (text in texts) send(friend, text)
        return friend
    }

    private fun send(from: StandIn.Peer, text: String) {
        // A sender addresses the dialog by the receiver's id, so every friend sends to the
        // DialogId built from myAccount.id.
        val toMe = DialogId.of(myAccount.id, PeerType.USER).toString()
        // Each send carries its own nanoTime-based random_id, so repeated sends are separate
        // requests rather than resends.
        from.call("messages.send", JSONObject().put("dialog_id", toMe).put("text", text).put("random_id", System.nanoTime().toString()))
    }

    private val StandIn.Peer.dialog get() = DialogId.of(id, PeerType.USER)

    /**
     * Smaller values mean higher in the list. fetchSemanticsNode fails when no node has the tag,
     * so callers wait for the tag before calling this.
     */
    private fun top(peer: StandIn.Peer) = rule.onNodeWithTag("dialog_${peer.dialog}").fetchSemanticsNode().boundsInRoot.top

    @Test
    fun dialogsOnTheServerShowAfterLoginWithPreviewAndUnreadCount() {
        val friend = friendWrites("老王", "在吗", "你好")
        rule.logInThroughUi(me)
        rule.waitForTag("dialog_${friend.dialog}")
        // "你好" is the preview of the last of the two messages, and "2" is their unread count.
        rule.onNodeWithTag("dialog_${friend.dialog}").assert(hasText("老王")).assert(hasText("你好")).assert(hasText("2"))
        StandIn.screenshot(rule.activity, "dialogs")
    }

    @Test
    fun aLiveMessageMovesItsDialogToTheTopWithUnreadRaised() {
        val early = friendWrites("小李", "早")
        val late = friendWrites("小张", "午安")
        rule.logInThroughUi(me)
        rule.waitForTag("dialog_${early.dialog}")
        rule.waitForTag("dialog_${late.dialog}")
        // The friend who wrote last is listed above the earlier one.
        assertTrue(top(late) < top(early))

        // Sent after login, this message can only reach the screen as a live push, not through the
        // login bootstrap.
        send(early, "晚上好")
        rule.waitForText("晚上好")
        // The list can reorder after the preview text appears, so this polls for up to 10 seconds
        // until early sits above late.
        rule.waitUntil(10_000) { top(early) < top(late) }
        // The unread count rises from 1 to 2 with the new message.
        rule.onNodeWithTag("dialog_${early.dialog}").assert(hasText("2"))
    }

    @Test
    fun profileShowsTheAccountIdAndLogOutReturnsToTheAuthScreen() {
        val friend = friendWrites("老李", "再见")
        rule.logInThroughUi(me)
        rule.waitForTag("dialog_${friend.dialog}")
        rule.onNodeWithContentDescription("我的资料").performClick()
        rule.waitForText("我的 ID：${myAccount.id}")
        rule.onNodeWithText("退出登录").performClick()
        // The auth_username field appearing shows that log out returned to the auth screen.
        rule.waitForTag("auth_username")

        // the next account on this device sees only its own dialogs
        val next = StandIn.uniqueName("next")
        StandIn.register(next)
        rule.logInThroughUi(next)
        // The empty-list text shows that none of the first account's dialogs carried over to the
        // next account.
        rule.waitForText("暂无会话")
    }
}
