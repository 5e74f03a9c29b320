package com.cyvarel.chat.ui.dialogs

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvarel.chat.data.model.Dialog
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.network.SocketState
import com.cyvarel.chat.data.repository.AccountStore
import com.cyvarel.chat.data.repository.AuthRepository
import com.cyvarel.chat.data.repository.DialogRepository
import com.cyvarel.chat.data.repository.SyncRepository
import javax.inject.Inject
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class DialogListViewModel @Inject constructor(
    dialogRepository: DialogRepository,
    private val syncRepository: SyncRepository,
    accountStore: AccountStore,
    private val authRepository: AuthRepository,
    socketClient: KwSocketClient,
) : ViewModel() {

    /** Already sorted by order_key, newest first. */
    val dialogs: StateFlow<List<Dialog>> = dialogRepository.observeDialogs()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val connectionState: StateFlow<SocketState> = socketClient.state

    /** 0 while no account is stored. */
    val currentUserId: StateFlow<Long> = accountStore.observeCurrentUserId()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0L)

    val displayName: StateFlow<String?> = accountStore.observeDisplayName()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    /**
     * Clearing the stored token is what takes the root back to the auth screen. That can clear
     * this view model before logout has also closed the socket, so the call is not cancelled.
     * The account's local data goes too, so the next account starts from its own bootstrap.
     */
    fun logout() {
        viewModelScope.launch(NonCancellable) {
            authRepository.logout()
            syncRepository.wipeLocalData()
        }
    }
}
