/*
 * Draws a round avatar that shows a letter on a color chosen from a fixed palette by peer id, and
 * can add a small status dot at its bottom-right corner. An outer box sets the footprint, and the
 * circle and the dot are stacked inside it.
 */
package com.cyvarel.chat.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.cyvarel.chat.ui.theme.KwColors

/** Fixed palette; each peer's avatar color is picked from it by peer id. */
private val AvatarPalette: List<Color> =
    listOf(
        Color(0xFFE17076),
        Color(0xFF7BC862),
        Color(0xFFE5A04C),
        Color(0xFF65AADD),
        Color(0xFFEE7AAE),
        Color(0xFFA695E7),
        Color(0xFF6EC9CB),
        Color(0xFFF2A55C),
    )

/**
 * The same id always maps to the same color, and negative ids fold onto positive ones. For
 * example, -3 and 3 both give index 3 % 8 = 3.
 */
private fun paletteColorOf(id: Long): Color = AvatarPalette[(kotlin.math.abs(id) % AvatarPalette.size).toInt()]

@Composable
fun PeerAvatar(
    letter: String,
    peerId: Long,
    modifier: Modifier = Modifier,
    size: Dp = 52.dp,
    isOnline: Boolean = false,
    showOnlineDot: Boolean = false,
) {
    // The outer box fixes the avatar's size, so the dot sits on top of the circle instead of
    // growing the layout.
    Box(
        modifier = modifier.size(size),
        contentAlignment = Alignment.TopStart,
    ) {
        // Clipping comes before background, so the color fills only the circle.
        Box(
            modifier =
                Modifier
                    .size(size)
                    .clip(CircleShape)
                    .background(paletteColorOf(peerId)),
            contentAlignment = Alignment.Center,
        ) {
            // The font size is 40% of the dp size, read as sp. At the default 52.dp that gives
            // 20.8sp.
            Text(
                text = letter,
                color = Color.White,
                fontSize = (size.value * 0.40f).sp,
                fontWeight = FontWeight.Medium,
            )
        }
        // The dot appears only when both flags are true. At 52.dp it is 13.52dp across, pinned to
        // the outer box's bottom-end corner.
        if (showOnlineDot && isOnline) {
            Box(
                modifier =
                    Modifier
                        .align(Alignment.BottomEnd)
                        .size(size * 0.26f)
                        .clip(CircleShape)
                        .background(KwColors.online),
            )
        }
    }
}
