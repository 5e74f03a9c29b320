/*
 * Creates AuthViewModel instances for Dagger from three providers: AuthRepository, SyncEngine and
 * KwSocketClient. The constructor only keeps the providers. Each get() reads all three, in that
 * order, and passes them to newInstance, which calls the AuthViewModel constructor.
 */
package com.cyvarel.chat.ui.auth;

import com.cyvarel.chat.data.network.KwSocketClient;
import com.cyvarel.chat.data.repository.AuthRepository;
import com.cyvarel.chat.data.repository.SyncEngine;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AuthViewModel_Factory implements Factory<AuthViewModel> {
  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<SyncEngine> syncEngineProvider;

  private final Provider<KwSocketClient> socketClientProvider;

  public AuthViewModel_Factory(Provider<AuthRepository> authRepositoryProvider,
      Provider<SyncEngine> syncEngineProvider, Provider<KwSocketClient> socketClientProvider) {
    this.authRepositoryProvider = authRepositoryProvider;
    this.syncEngineProvider = syncEngineProvider;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public AuthViewModel get() {
    // Nothing is cached, so each call yields a new AuthViewModel. The dependencies it receives are
    // whatever their providers return, and those may be shared between view models.
    return newInstance(authRepositoryProvider.get(), syncEngineProvider.get(), socketClientProvider.get());
  }

  public static AuthViewModel_Factory create(Provider<AuthRepository> authRepositoryProvider,
      Provider<SyncEngine> syncEngineProvider, Provider<KwSocketClient> socketClientProvider) {
    return new AuthViewModel_Factory(authRepositoryProvider, syncEngineProvider, socketClientProvider);
  }

  /**
   * The argument order mirrors the AuthViewModel constructor.
   */
  public static AuthViewModel newInstance(AuthRepository authRepository, SyncEngine syncEngine,
      KwSocketClient socketClient) {
    return new AuthViewModel(authRepository, syncEngine, socketClient);
  }
}
