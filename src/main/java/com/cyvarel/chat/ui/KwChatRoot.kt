/*
 * Top-level composable that swaps the whole screen whenever the root view model's state changes,
 * one screen per RootState value.
 */
package com.cyvarel.chat.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.cyvarel.chat.ui.auth.AuthScreen
import com.cyvarel.chat.ui.auth.SplashScreen
import com.cyvarel.chat.ui.nav.KwChatNavHost

/**
 * 应用根:
 *  - 恢复中 -> 启动屏
 *  - 未登录 -> 登录/注册屏
 *  - 已登录 -> 导航图
 */
@Composable
fun KwChatRoot(viewModel: RootViewModel = hiltViewModel()) {
    val state by viewModel.state.collectAsStateWithLifecycle()
    // Adding a RootState value makes this when fail to compile until it gets a branch.
    when (state) {
        RootState.Loading -> SplashScreen()
        RootState.LoggedOut -> AuthScreen()
        RootState.LoggedIn -> KwChatNavHost()
    }
}
