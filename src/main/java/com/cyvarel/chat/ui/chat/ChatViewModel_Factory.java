/*
 * Creates ChatViewModel instances for Dagger from a MessageRepository, a DialogRepository and a
 * SavedStateHandle. Each get() reads the three providers in that order and passes the values to
 * newInstance, which calls the ChatViewModel constructor. The constructor and create() only store
 * the providers.
 */
package com.cyvarel.chat.ui.chat;

import androidx.lifecycle.SavedStateHandle;

import com.cyvarel.chat.data.repository.DialogRepository;
import com.cyvarel.chat.data.repository.MessageRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChatViewModel_Factory implements Factory<ChatViewModel> {
  private final Provider<MessageRepository> messageRepositoryProvider;

  private final Provider<DialogRepository> dialogRepositoryProvider;

  /**
   * This provider is read only when get() runs, not when the factory is built. Each new
   * ChatViewModel therefore receives the handle the provider returns at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public ChatViewModel_Factory(Provider<MessageRepository> messageRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.messageRepositoryProvider = messageRepositoryProvider;
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public ChatViewModel get() {
    return newInstance(messageRepositoryProvider.get(), dialogRepositoryProvider.get(), savedStateHandleProvider.get());
  }

  public static ChatViewModel_Factory create(Provider<MessageRepository> messageRepositoryProvider,
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new ChatViewModel_Factory(messageRepositoryProvider, dialogRepositoryProvider, savedStateHandleProvider);
  }

  public static ChatViewModel newInstance(MessageRepository messageRepository,
      DialogRepository dialogRepository, SavedStateHandle savedStateHandle) {
    // Always builds a new ChatViewModel, and nothing is cached.
    return new ChatViewModel(messageRepository, dialogRepository, savedStateHandle);
  }
}
