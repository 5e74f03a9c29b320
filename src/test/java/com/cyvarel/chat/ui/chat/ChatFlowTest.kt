/*
 * Drives the chat screen of the running app, logged in through the UI as A, while B, another
 * registered account, adds A in init so the dialog already exists. The screen is checked through
 * Compose nodes. What reached the server is checked by calling it directly as B or A with
 * sync.getDifference and sync.bootstrap, and send rejections are counted in Robolectric's
 * ShadowLog under the MessageRepository tag. The tests cover a confirmed send, marking a chat read
 * when it is opened, resending a refused message, and blank drafts.
 */
package com.cyvarel.chat.ui.chat

import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.cyvarel.chat.AppFlowTest
import com.cyvarel.chat.StandIn
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.logInThroughUi
import com.cyvarel.chat.waitForTag
import com.cyvarel.chat.waitForText
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * The chat screen end to end: the real app logged in as A, talking to B through the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ChatFlowTest : AppFlowTest() {
    /**
     * A's username is kept because logInThroughUi logs in with it.
     */
    private val nameA = StandIn.uniqueName("chat_a")
    private val a = StandIn.register(nameA)
    private val b = StandIn.register(StandIn.uniqueName("chat_b"))
    /** B's dialog from A's side, and A's from B's side. */
    private val dialogAtA = DialogId.of(b.id, PeerType.USER)
    private val dialogAtB = DialogId.of(a.id, PeerType.USER)

    init {
        // Runs when the test instance is created, so the server holds the dialog for both accounts
        // before any test step.
        b.call("contacts.add", JSONObject().put("user_id", a.id.toString()))
    }

    private fun logInAndOpenChat() {
        rule.logInThroughUi(nameA)
        // Dialog rows are tagged "dialog_" followed by the dialog id; the longer wait leaves time
        // for sync to bring the row in.
        rule.waitForTag("dialog_$dialogAtA", 15_000)
        rule.onNodeWithTag("dialog_$dialogAtA").performClick()
        rule.waitForTag("chat_draft")
    }

    private fun type(text: String) {
        rule.onNodeWithTag("chat_draft").performTextInput(text)
        rule.onNodeWithContentDescription("发送").performClick()
    }

    /**
     * Substring matching lets a status word count even when it sits inside a longer node text.
     */
    private fun shown(text: String) = rule.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty()

    /** The texts of the new_message updates [peer] has received. */
    private fun received(peer: StandIn.Peer): List<String> {
        // from_pts 0 with a limit of 1000 asks for the account's whole update history, and only
        // the texts of new_message updates are kept.
        val updates = peer.call("sync.getDifference", JSONObject().put("from_pts", 0).put("limit", 1000)).getJSONArray("updates")
        return (0 until updates.length()).map { updates.getJSONObject(it) }
            .filter { it.getString("type") == "new_message" }
            .map { it.getJSONObject("payload").getString("text") }
    }

    /**
     * Counts MessageRepository log lines that start with the rejection prefix; a rise in the count
     * after a tap shows another send attempt.
     */
    private fun rejections() = ShadowLog.getLogsForTag("KwChat/MessageRepository").count { it.msg.startsWith("发送被服务端拒绝") }

    @Test
    fun sentMessageIsConfirmedAndReachesThePeer() {
        logInAndOpenChat()
        type("你好，B")
        rule.waitForText("你好，B")
        // Waits until no node shows the sending status, and then requires that none shows the
        // failure status.
        rule.waitUntil(15_000) { !shown("发送中") }
        assertTrue(!shown("发送失败"))
        rule.waitUntil(10_000) { "你好，B" in received(b) }
        StandIn.screenshot(rule.activity, "chat")
    }

    @Test
    fun openingAChatMarksItRead() {
        b.call("messages.send", JSONObject().put("dialog_id", dialogAtB.toString()).put("text", "在吗").put("random_id", "11"))
        b.call("messages.send", JSONObject().put("dialog_id", dialogAtB.toString()).put("text", "回个话").put("random_id", "12"))
        rule.logInThroughUi(nameA)
        rule.waitForTag("dialog_$dialogAtA", 15_000)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2").fetchSemanticsNodes().isNotEmpty() } // the unread badge
        rule.onNodeWithTag("dialog_$dialogAtA").performClick()
        rule.waitForText("回个话")
        // Asks the server directly, so the read state is checked on the server and not only on
        // screen.
        rule.waitUntil(10_000) { unreadAt(a) == 0 }
        rule.onNodeWithContentDescription("返回").performClick()
        rule.waitForTag("dialog_$dialogAtA")
        // After going back to the list, the badge reading 2 must disappear.
        rule.waitUntil(10_000) { rule.onAllNodesWithText("2").fetchSemanticsNodes().isEmpty() }
    }

    private fun unreadAt(peer: StandIn.Peer): Int {
        // per_dialog_limit 0 asks bootstrap for dialogs without messages; single throws unless
        // exactly one dialog has the id dialogAtA.
        val dialogs = peer.call("sync.bootstrap", JSONObject().put("per_dialog_limit", 0)).getJSONArray("dialogs")
        return (0 until dialogs.length()).map { dialogs.getJSONObject(it) }
            .single { it.getLong("dialog_id") == dialogAtA }.getInt("unread_count")
    }

    /**
     * The stand-in's MESSAGE_TOO_LONG is the one rejection it gives for a message, and it gives it
     * every time: the retry cannot succeed, so this checks that a tap queues the message again and
     * it is sent again (and refused again).
     */
    @Test
    fun rejectedMessageShowsFailedAndATapResendsIt() {
        logInAndOpenChat()
        val tooLong = "长".repeat(4097)
        type(tooLong)
        rule.waitForText("发送失败，点击重试", 15_000)
        val before = rejections()
        assertTrue(before >= 1)
        rule.onNodeWithText("发送失败，点击重试", substring = true).performClick()
        // Waits for the rejection count to rise above its value from before the tap, which shows
        // that the message was sent again.
        rule.waitUntil(15_000) { rejections() > before }
        rule.waitForText("发送失败，点击重试")
        // The refused text never reached B.
        assertTrue(tooLong !in received(b))
    }

    @Test
    fun blankDraftSendsNothing() {
        logInAndOpenChat()
        type("   ")
        // Sleeps in real time because the flushes run on their own schedule; waitForIdle then lets
        // Compose settle before the checks.
        Thread.sleep(3_000) // more than two flushes of SyncEngine
        rule.waitForIdle()
        assertTrue(!shown("发送中") && !shown("发送失败"))
        // Neither account received any message, so the blank draft was not sent to either side.
        assertEquals(emptyList<String>(), received(b))
        assertEquals(emptyList<String>(), received(a))
    }
}
