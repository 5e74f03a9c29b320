/*
 * Turns the stored token into the root screen state: a null or blank token means LoggedOut, and
 * any other token means LoggedIn.
 */
package com.cyvarel.chat.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvarel.chat.data.repository.AccountStore
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RootViewModel @Inject constructor(
    accountStore: AccountStore
) : ViewModel() {

    val state: StateFlow<RootState> = accountStore.observeToken()
        .map { token ->
            if (token.isNullOrBlank()) RootState.LoggedOut else RootState.LoggedIn
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, RootState.Loading)
}
