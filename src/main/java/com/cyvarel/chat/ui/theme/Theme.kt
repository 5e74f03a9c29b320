/*
 * Builds the app's Material 3 theme. KwChatTheme picks one of two fixed color schemes from the
 * dark-mode flag, pairs it with a custom type scale, and wraps the given content in MaterialTheme.
 * It also sets the status-bar icon contrast on the hosting Activity's window so the icons match
 * the chosen mode.
 */
package com.cyvarel.chat.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat

/**
 * Color roles not listed here keep the defaults that lightColorScheme supplies; DarkColors below
 * works the same way with darkColorScheme.
 */
private val LightColors = lightColorScheme(
    primary = KwColors.primary,
    onPrimary = Color.White,
    primaryContainer = Color(0xFFCDEAF8),
    onPrimaryContainer = Color(0xFF00364A),

    secondary = KwColors.primaryDark,

    background = Color.White,
    onBackground = Color(0xFF10161B),
    surface = Color.White,
    onSurface = Color(0xFF10161B),
    surfaceVariant = Color(0xFFF1F3F5),
    onSurfaceVariant = Color(0xFF444B52),

    outline = Color(0xFFD6DBE0),
)

private val DarkColors = darkColorScheme(
    primary = KwColors.primary,
    onPrimary = Color(0xFF00212F),
    primaryContainer = Color(0xFF0A4A66),
    onPrimaryContainer = Color(0xFFCDEAF8),

    secondary = KwColors.primaryDark,

    background = Color(0xFF11181D),
    onBackground = Color(0xFFE6EAEE),
    surface = Color(0xFF18222A),
    onSurface = Color(0xFFE6EAEE),
    surfaceVariant = Color(0xFF22303A),
    onSurfaceVariant = Color(0xFFB6C0C8),

    outline = Color(0xFF3A4A56),
)

/**
 * Only these six text styles are overridden; every other Typography slot keeps the Material
 * default.
 */
private val KwTypography = Typography(
    titleLarge = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.SemiBold),
    titleMedium = TextStyle(fontSize = 17.sp, fontWeight = FontWeight.SemiBold),
    bodyLarge = TextStyle(fontSize = 16.sp, lineHeight = 22.sp),
    bodyMedium = TextStyle(fontSize = 15.sp, lineHeight = 21.sp),
    bodySmall = TextStyle(fontSize = 13.sp, lineHeight = 18.sp),
    labelSmall = TextStyle(fontSize = 11.sp, fontWeight = FontWeight.Medium),
)

@Composable
fun KwChatTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    val colors = if (darkTheme) DarkColors else LightColors
    val view = LocalView.current
    // In preview or edit mode there is no real Activity window, so the status-bar update is
    // skipped.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful recomposition, so the status-bar setting follows
        // changes to darkTheme.
        SideEffect {
            // Requires the view's context to be the Activity itself; any other context type fails
            // this cast.
            val window = (view.context as Activity).window
            // Light scheme gets dark status-bar icons (true); dark scheme gets light icons
            // (false).
            WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
        }
    }
    MaterialTheme(
        colorScheme = colors,
        typography = KwTypography,
        content = content,
    )
}
