/*
 * Login and registration form drawn entirely from AuthViewModel's UiState: every edit, the
 * visibility toggle, submit and the mode switch go back to the view model, and the screen redraws
 * from the new state. While loading, both buttons are disabled and the submit label is swapped for
 * a spinner, and an error line appears only while the state carries one.
 */
package com.cyvarel.chat.ui.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

/**
 * 登录 / 注册屏；注册模式多一个昵称输入框
 */
@Composable
fun AuthScreen(viewModel: AuthViewModel = hiltViewModel()) {
    // Collection pauses while the lifecycle is below STARTED; the State holder itself is kept
    // because AuthPasswordIcon takes it rather than a plain value.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val state = uiState.value
    // Register mode adds the nickname field and changes the submit and switch labels.
    val isRegister = state.mode == AuthViewModel.Mode.REGISTER

    Surface(modifier = Modifier.fillMaxSize()) {
        Column(
            modifier = Modifier.fillMaxSize().padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text("KwChat", style = MaterialTheme.typography.titleLarge)
            // The test tags give UI tests stable handles on each field and on the submit button.
            OutlinedTextField(
                value = state.username,
                onValueChange = viewModel::onUsernameChange,
                label = { Text("用户名") },
                singleLine = true,
                modifier = Modifier.fillMaxWidth().testTag("auth_username"),
            )
            OutlinedTextField(
                value = state.password,
                onValueChange = viewModel::onPasswordChange,
                label = { Text("密码") },
                singleLine = true,
                visualTransformation =
                    if (state.passwordVisible) VisualTransformation.None else PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
                trailingIcon = {
                    IconButton(onClick = remember(viewModel) { TogglePasswordVisibility(viewModel) }) {
                        // remember keyed on viewModel keeps one click handler across
                        // recompositions; the value AuthPasswordIcon returns is invoked here to
                        // draw the icon.
                        AuthPasswordIcon(uiState).invoke()
                    }
                },
                modifier = Modifier.fillMaxWidth().testTag("auth_password"),
            )
            // Hiding the field does not clear displayName, so text typed in register mode is still
            // there after switching away and back.
            if (isRegister) {
                OutlinedTextField(
                    value = state.displayName,
                    onValueChange = viewModel::onDisplayNameChange,
                    label = { Text("昵称") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth().testTag("auth_display_name"),
                )
            }
            // Any edit to the three fields or a mode switch clears error, so the message vanishes
            // once the user reacts.
            state.error?.let {
                Text(it, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
            }
            // Disabling the button during loading stops a second tap, on top of submit's own
            // loading check.
            Button(
                onClick = viewModel::submit,
                enabled = !state.loading,
                modifier = Modifier.fillMaxWidth().testTag("auth_submit"),
            ) {
                if (state.loading) {
                    CircularProgressIndicator(modifier = Modifier.size(20.dp), strokeWidth = 2.dp)
                } else {
                    Text(if (isRegister) "注册" else "登录")
                }
            }
            // Also disabled while loading, so the labels and the nickname field do not change
            // under a running request.
            TextButton(onClick = viewModel::switchMode, enabled = !state.loading) {
                Text(if (isRegister) "已有账号？去登录" else "没有账号？去注册")
            }
        }
    }
}
