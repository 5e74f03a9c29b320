/*
 * Draws the icon for the password visibility toggle, reading uiState.value during composition so
 * the icon redraws when passwordVisible changes.
 */
package com.cyvarel.chat.ui.auth

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/**
 * 密码可见性切换图标
 */
internal class AuthPasswordIcon(
    private val uiState: State<AuthViewModel.UiState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The icon shows what a tap would do: a crossed eye with "hide password" while the
        // password is visible, and an open eye with "show password" otherwise.
        Icon(
            if (uiState.value.passwordVisible) Icons.Filled.VisibilityOff
            else Icons.Filled.Visibility,
            contentDescription = if (uiState.value.passwordVisible) "隐藏密码" else "显示密码"
        )
    }
}
