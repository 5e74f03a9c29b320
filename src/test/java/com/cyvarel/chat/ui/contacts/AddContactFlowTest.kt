/*
 * Drives the add-contact screen end to end. A helper registers two accounts, logs in as the first
 * through the UI, opens the add-contact action and submits a user id. Each test then waits for the
 * text the screen shows in response. One test adds the found user, goes back and checks the
 * dialog-list row tagged with that user's dialog id. The other two submit 0 and 999999 and wait
 * for their error messages.
 */
package com.cyvarel.chat.ui.contacts

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Adding a contact by user id through the real app against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class AddContactFlowTest : AppFlowTest() {
    /** Registers two accounts, logs in as the first, opens add contact and looks up [id] (the second's by default). */
    private fun lookUp(id: (StandIn.Peer) -> String = { it.id.toString() }): Pair<StandIn.Peer, String> {
        val myName = StandIn.uniqueName("add_me")
        // The result is dropped because this account is only needed by name, for the UI login
        // below.
        StandIn.register(myName)
        val otherName = StandIn.uniqueName("add_other")
        val other = StandIn.register(otherName)
        rule.logInThroughUi(myName)
        rule.onNodeWithContentDescription("添加联系人").performClick()
        rule.waitForTag("contact_user_id")
        // The lambda receives the second account's Peer. The default types its numeric id, while
        // the error tests pass a lambda that ignores the peer and types a fixed string.
        rule.onNodeWithTag("contact_user_id").performTextInput(id(other))
        rule.onNodeWithText("查找").performClick()
        // Both are returned so callers can build the dialog tag from the peer's id and match texts
        // against its username.
        return other to otherName
    }

    @Test
    fun addedContactShowsInTheDialogList() {
        val (other, otherName) = lookUp()
        // The lookup result shows the username with an @ prefix, so this waits until the result is
        // on screen before pressing 添加.
        rule.waitForText("@$otherName")
        rule.onNodeWithText("添加").performClick()
        rule.waitForText("已添加 $otherName")
        rule.onNodeWithContentDescription("返回").performClick()
        // The tag is built from the same DialogId.of(peer id, USER) value the list row is expected
        // to carry.
        val tag = "dialog_${DialogId.of(other.id, PeerType.USER)}"
        rule.waitForTag(tag)
        rule.onNodeWithTag(tag).assert(hasText(otherName))
    }

    @Test
    fun idZeroIsInvalid() {
        lookUp { "0" }
        rule.waitForText("请输入有效的用户 ID")
    }

    @Test
    fun unknownIdShowsTheServerMessage() {
        // This relies on no registered account having id 999999.
        lookUp { "999999" }
        rule.waitForText("用户不存在")
    }
}
