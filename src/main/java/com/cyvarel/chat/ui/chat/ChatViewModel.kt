/*
 * Backs one chat screen for the dialog whose id comes from the navigation arguments. Messages and
 * header are repository flows turned into StateFlows, while the draft text and an error text are
 * held locally. send, markRead and retry each launch a coroutine in viewModelScope, wrap their
 * repository call in runCatching and log any failure. Only send also publishes an error text,
 * which stays set until consumeError nulls it.
 */
package com.cyvarel.chat.ui.chat

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.data.model.DialogHeader
import com.cyvarel.chat.data.model.Message
import com.cyvarel.chat.data.repository.DialogRepository
import com.cyvarel.chat.data.repository.MessageRepository
import com.cyvarel.chat.ui.nav.Routes
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class ChatViewModel @Inject constructor(
    private val messageRepository: MessageRepository,
    dialogRepository: DialogRepository,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {

    /**
     * Falls back to 0 when the route argument is absent, so both flows below still start, querying
     * dialog id 0.
     */
    val dialogId: Long = savedStateHandle[Routes.ARG_DIALOG_ID] ?: 0L

    /**
     * WhileSubscribed(5_000) keeps the upstream collection alive for five seconds after the last
     * collector leaves, so a quick configuration change does not restart it; an empty list is
     * exposed until the first emission.
     */
    val messages: StateFlow<List<Message>> = messageRepository.observeMessages(dialogId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    /**
     * Stays null until the header flow first emits.
     */
    val header: StateFlow<DialogHeader?> = dialogRepository.observeDialogHeader(dialogId)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), null)

    private val _draft = MutableStateFlow("")
    val draft: StateFlow<String> = _draft.asStateFlow()

    private val _errorMessage = MutableStateFlow<String?>(null)
    val errorMessage: StateFlow<String?> = _errorMessage.asStateFlow()

    fun onDraftChange(text: String) { _draft.value = text }

    fun send() {
        val text = _draft.value
        // Empty or whitespace-only drafts are dropped without touching the draft or the
        // repository.
        if (text.isBlank()) return
        // Cleared synchronously, before the coroutine runs, from the already captured text, so the
        // input empties at once.
        _draft.value = ""
        viewModelScope.launch {
            runCatching { messageRepository.sendText(dialogId, text, System.currentTimeMillis()) }
                .onFailure {
                    KwLog.e(TAG, "failed to enqueue message", it)
                    _errorMessage.value = "消息发送失败，点击气泡可重试"
                }
        }
    }

    fun markRead() {
        viewModelScope.launch {
            runCatching { messageRepository.markAllRead(dialogId, System.currentTimeMillis()) }
                .onFailure { KwLog.e(TAG, "failed to mark read", it) }
        }
    }

    fun retry(message: Message) {
        viewModelScope.launch {
            runCatching { messageRepository.retryFailed(dialogId, message.messageId) }
                .onFailure { KwLog.e(TAG, "failed to retry message", it) }
        }
    }

    /**
     * Resets the error to null so a shown error is not shown again.
     */
    fun consumeError() { _errorMessage.value = null }

    companion object { private const val TAG = "ChatViewModel" }
}
