package com.cyvarel.chat.ui.contacts

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvarel.chat.data.repository.ContactRepository
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class AddContactViewModel @Inject constructor(
    private val contactRepository: ContactRepository,
) : ViewModel() {

    data class UiState(
        val userIdText: String = "",
        val loading: Boolean = false,
        val found: ContactRepository.LookupResult.Found? = null,
        val message: String? = null,
    )

    private val _uiState = MutableStateFlow(UiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    fun onUserIdChange(value: String) = _uiState.update { it.copy(userIdText = value) }

    /**
     * An unparsable id becomes 0, which the repository rejects with its own message.
     */
    fun lookup() {
        if (_uiState.value.loading) return
        val id = _uiState.value.userIdText.trim().toLongOrNull() ?: 0L
        _uiState.update { it.copy(loading = true, found = null, message = null) }
        viewModelScope.launch {
            when (val result = contactRepository.lookup(id)) {
                is ContactRepository.LookupResult.Found ->
                    _uiState.update { it.copy(loading = false, found = result) }
                is ContactRepository.LookupResult.Failure ->
                    _uiState.update { it.copy(loading = false, message = result.message) }
            }
        }
    }

    fun add() {
        val found = _uiState.value.found ?: return
        if (_uiState.value.loading) return
        _uiState.update { it.copy(loading = true, message = null) }
        viewModelScope.launch {
            when (val result = contactRepository.add(found.userId)) {
                is ContactRepository.AddResult.Success -> _uiState.update {
                    it.copy(loading = false, found = found.copy(alreadyContact = true), message = "已添加 ${result.displayName}")
                }
                is ContactRepository.AddResult.Failure ->
                    _uiState.update { it.copy(loading = false, message = result.message) }
            }
        }
    }
}
