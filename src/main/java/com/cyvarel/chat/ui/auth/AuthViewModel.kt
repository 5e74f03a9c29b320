/*
 * Holds the auth form's state in one StateFlow and runs login or registration. Field edits copy
 * the new text into the state and clear the error. submit validates the fields, sets loading,
 * makes sure the connection is up, calls AuthRepository for the current mode and, on success,
 * tells SyncEngine the user is logged in.
 */
package com.cyvarel.chat.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.repository.AuthRepository
import com.cyvarel.chat.data.repository.SyncEngine
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val syncEngine: SyncEngine,
    private val socketClient: KwSocketClient,
) : ViewModel() {

    enum class Mode { LOGIN, REGISTER }

    data class UiState(
        val mode: Mode = Mode.LOGIN,
        val username: String = "",
        val password: String = "",
        val displayName: String = "",
        val passwordVisible: Boolean = false,
        val loading: Boolean = false,
        val error: String? = null,
    )

    /**
     * Only this class writes the mutable flow; the screen sees the read-only view.
     */
    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun onUsernameChange(value: String) = _uiState.update { it.copy(username = value, error = null) }

    fun onPasswordChange(value: String) = _uiState.update { it.copy(password = value, error = null) }

    fun onDisplayNameChange(value: String) = _uiState.update { it.copy(displayName = value, error = null) }

    /**
     * Unlike the edit handlers, toggling visibility leaves any error in place.
     */
    fun togglePasswordVisibility() = _uiState.update { it.copy(passwordVisible = !it.passwordVisible) }

    fun switchMode() = _uiState.update {
        it.copy(mode = if (it.mode == Mode.LOGIN) Mode.REGISTER else Mode.LOGIN, error = null)
    }

    /**
     * Empty fields are refused before any network call. On success the stored token switches the
     * root to the navigation graph; this only tells the sync engine to run its first sync.
     */
    fun submit() {
        // The snapshot taken here supplies the mode and password for the whole request, even if
        // fields change while it runs.
        val state = _uiState.value
        if (state.loading) return
        // Username and nickname are trimmed; the password is not.
        val username = state.username.trim()
        val displayName = state.displayName.trim()
        // The first missing field wins: "  bob " with an empty password gives "请输入密码", and the
        // nickname is checked only in register mode.
        val missing = when {
            username.isEmpty() -> "请输入用户名"
            state.password.isEmpty() -> "请输入密码"
            state.mode == Mode.REGISTER && displayName.isEmpty() -> "请输入昵称"
            else -> null
        }
        if (missing != null) {
            _uiState.update { it.copy(error = missing) }
            return
        }
        // loading is set before the coroutine starts, so a second submit returns at the check
        // above.
        _uiState.update { it.copy(loading = true, error = null) }
        viewModelScope.launch {
            // A failed connection ends the attempt with loading cleared and no login call made.
            if (!authRepository.ensureConnected()) {
                _uiState.update { it.copy(loading = false, error = "连接不上服务器，请检查网络后重试") }
                return@launch
            }
            val outcome = when (state.mode) {
                Mode.LOGIN -> authRepository.login(username, state.password)
                Mode.REGISTER -> authRepository.register(username, state.password, displayName)
            }
            when (outcome) {
                is AuthRepository.AuthOutcome.Failure ->
                    _uiState.update { it.copy(loading = false, error = outcome.message) }
                is AuthRepository.AuthOutcome.Success -> {
                    // The password is dropped so it is not still filled in after a later logout.
                    _uiState.update { it.copy(loading = false, password = "") }
                    syncEngine.onLoggedIn()
                }
            }
        }
    }
}
