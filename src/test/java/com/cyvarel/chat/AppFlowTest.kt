package com.cyvarel.chat

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule

/**
 * Base of the tests that run the real app: MainActivity through KwChatApp, with the stand-in
 * listening before the app is created and each test's sync engine stopped after it.
 */
abstract class AppFlowTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @After
    fun stopApp() = StandIn.stopApp()

    companion object {
        @JvmStatic
        @BeforeClass
        fun startStandIn() {
            StandIn.ensureStarted()
        }
    }
}
