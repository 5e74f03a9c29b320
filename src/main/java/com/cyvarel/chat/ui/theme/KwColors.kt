/*
 * Fixed ARGB color constants shared across the UI; the theme file reads primary and primaryDark
 * from here to seed its Material color schemes.
 */
package com.cyvarel.chat.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * KW 设计语言色板：主色、中性色、聊天气泡配色。
 */
object KwColors {
    val primary = Color(0xFF2AABEE)
    val primaryDark = Color(0xFF229ED9)
    val primaryPressed = Color(0xFF1E8BC3)

    val outgoingBubble = Color(0xFFE1F5FE)  // 自己消息浅蓝
    val incomingBubble = Color(0xFFFFFFFF)  // 对方消息白

    val chatBackground = Color(0xFFE7EBF0)  // 聊天区灰底
    /**
     * The 0x1F alpha byte makes this a translucent black, so the divider darkens whatever surface
     * lies under it.
     */
    val divider = Color(0x1F000000)

    val unreadBadge = Color(0xFF2AABEE)
    val mutedBadge = Color(0xFF9AA4AE)      // 免打扰角标灰
    val online = Color(0xFF4CAF50)
    val pending = Color(0xFFFFA726)
    val secondaryText = Color(0xFF8A8F98)
}
