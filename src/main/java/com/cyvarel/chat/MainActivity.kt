/*
 * Sets the activity's Compose content to KwChatRoot inside KwChatTheme, after super.onCreate has
 * run injection.
 */
package com.cyvarel.chat

import android.os.Bundle
import androidx.activity.compose.setContent
import com.cyvarel.chat.ui.KwChatRoot
import com.cyvarel.chat.ui.theme.KwChatTheme

class MainActivity : Hilt_MainActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { KwChatTheme { KwChatRoot() } }
    }
}
