/*
 * Supplies DialogListViewModel instances to Dagger from five dependency providers: the dialog and
 * sync repositories, the account store, the auth repository and the socket client. The constructor
 * and create only store the providers without resolving them. get() resolves all five on each call
 * and hands them to newInstance, which passes them to the view model constructor in the same
 * order.
 */
package com.cyvarel.chat.ui.dialogs;

import com.cyvarel.chat.data.network.KwSocketClient;
import com.cyvarel.chat.data.repository.AccountStore;
import com.cyvarel.chat.data.repository.AuthRepository;
import com.cyvarel.chat.data.repository.DialogRepository;
import com.cyvarel.chat.data.repository.SyncRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DialogListViewModel_Factory implements Factory<DialogListViewModel> {
  private final Provider<DialogRepository> dialogRepositoryProvider;

  private final Provider<SyncRepository> syncRepositoryProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<AuthRepository> authRepositoryProvider;

  private final Provider<KwSocketClient> socketClientProvider;

  public DialogListViewModel_Factory(Provider<DialogRepository> dialogRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<KwSocketClient> socketClientProvider) {
    this.dialogRepositoryProvider = dialogRepositoryProvider;
    this.syncRepositoryProvider = syncRepositoryProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.authRepositoryProvider = authRepositoryProvider;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public DialogListViewModel get() {
    // Each provider is queried once per call, in constructor-argument order. Whether the same
    // repository or socket client comes back across calls depends on each provider's binding, not
    // on this factory.
    return newInstance(dialogRepositoryProvider.get(), syncRepositoryProvider.get(), accountStoreProvider.get(), authRepositoryProvider.get(), socketClientProvider.get());
  }

  /**
   * Only wraps the providers; nothing is resolved until get() runs.
   */
  public static DialogListViewModel_Factory create(
      Provider<DialogRepository> dialogRepositoryProvider,
      Provider<SyncRepository> syncRepositoryProvider,
      Provider<AccountStore> accountStoreProvider,
      Provider<AuthRepository> authRepositoryProvider,
      Provider<KwSocketClient> socketClientProvider) {
    return new DialogListViewModel_Factory(dialogRepositoryProvider, syncRepositoryProvider, accountStoreProvider, authRepositoryProvider, socketClientProvider);
  }

  /**
   * Lets a caller that already holds all five dependencies build a view model directly, skipping
   * provider lookup.
   */
  public static DialogListViewModel newInstance(DialogRepository dialogRepository,
      SyncRepository syncRepository, AccountStore accountStore, AuthRepository authRepository,
      KwSocketClient socketClient) {
    return new DialogListViewModel(dialogRepository, syncRepository, accountStore, authRepository, socketClient);
  }
}
