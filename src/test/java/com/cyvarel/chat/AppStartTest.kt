package com.cyvarel.chat

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.onNodeWithTag
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * A fresh start through the real KwChatApp, Dagger graph and database; also the README's start
 * command, which leaves target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : AppFlowTest() {
    @Test
    fun freshStartShowsTheAuthScreen() {
        assertTrue(rule.activity.application is KwChatApp)
        rule.waitForTag("auth_username")
        rule.onNodeWithTag("auth_submit").assertIsDisplayed()
        val png = StandIn.screenshot(rule.activity, "start")
        println("start screenshot: ${png.absolutePath}")
    }
}
