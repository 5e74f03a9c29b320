/*
 * Builds an AuthRepository from a socket client and an AccountStore, each pulled from its own
 * provider when get() runs. The factory holds only the providers, never a built repository.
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
public final class AuthRepository_Factory implements Factory<AuthRepository> {
  private final Provider<KwSocketClient> socketClientProvider;

  private final Provider<AccountStore> accountStoreProvider;

  public AuthRepository_Factory(Provider<KwSocketClient> socketClientProvider,
      Provider<AccountStore> accountStoreProvider) {
    this.socketClientProvider = socketClientProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public AuthRepository get() {
    // Java evaluates arguments left to right, so the socket client is requested before the account
    // store, and if the first provider throws, the second is never called.
    return newInstance(socketClientProvider.get(), accountStoreProvider.get());
  }

  public static AuthRepository_Factory create(Provider<KwSocketClient> socketClientProvider,
      Provider<AccountStore> accountStoreProvider) {
    return new AuthRepository_Factory(socketClientProvider, accountStoreProvider);
  }

  public static AuthRepository newInstance(KwSocketClient socketClient,
      AccountStore accountStore) {
    return new AuthRepository(socketClient, accountStore);
  }
}
