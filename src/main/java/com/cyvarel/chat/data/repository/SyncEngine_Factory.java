/*
 * Builds a SyncEngine from the socket client, the AccountStore and three repositories:
 * AuthRepository, SyncRepository and MessageRepository. Each get() asks all five providers in that
 * order and constructs a new engine. AuthRepository_Factory and MessageRepository_Factory also
 * take the socket client and AccountStore, so those two types reach the engine both directly and
 * through the repositories. Whether those are the same instances depends on the providers passed
 * in.
 */
package com.cyvarel.chat.data.repository;

import com.cyvarel.chat.data.network.KwSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class SyncEngine_Factory implements Factory<SyncEngine> {
  private final Provider<KwSocketClient> socketClientProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<MessageRepository> messageRepositoryProvider;

  public SyncEngine_Factory(Provider<KwSocketClient> socketClientProvider,
      Provider<AccountStore> accountStoreProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    this.socketClientProvider = socketClientProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.messageRepositoryProvider = messageRepositoryProvider;
  }

  @Override
  public SyncEngine get() {
    // Five provider calls, left to right, then one constructor call, and a throwing provider
    // aborts the rest.
    return newInstance(socketClientProvider.get(), accountStoreProvider.get(), authRepositoryProvider.get(), syncRepositoryProvider.get(), messageRepositoryProvider.get());
  }

  public static SyncEngine_Factory create(Provider<KwSocketClient> socketClientProvider,
      Provider<AccountStore> accountStoreProvider, Provider<AuthRepository> authRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<MessageRepository> messageRepositoryProvider) {
    return new SyncEngine_Factory(socketClientProvider, accountStoreProvider, authRepositoryProvider, syncRepositoryProvider, messageRepositoryProvider);
  }

  public static SyncEngine newInstance(KwSocketClient socketClient, AccountStore accountStore,
      AuthRepository authRepository, SyncRepository syncRepository,
      MessageRepository messageRepository) {
    return new SyncEngine(socketClient, accountStore, authRepository, syncRepository, messageRepository);
  }
}
