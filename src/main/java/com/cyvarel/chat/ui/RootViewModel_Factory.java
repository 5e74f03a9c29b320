/*
 * Creates RootViewModel instances for Dagger. It reads an AccountStore from its provider on each
 * get() call and passes it to the RootViewModel constructor through newInstance.
 */
package com.cyvarel.chat.ui;

import com.cyvarel.chat.data.repository.AccountStore;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<AccountStore> accountStoreProvider;

  public RootViewModel_Factory(Provider<AccountStore> accountStoreProvider) {
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public RootViewModel get() {
    return newInstance(accountStoreProvider.get());
  }

  public static RootViewModel_Factory create(Provider<AccountStore> accountStoreProvider) {
    return new RootViewModel_Factory(accountStoreProvider);
  }

  /**
   * Can be called directly when an AccountStore is already at hand, with no provider involved.
   */
  public static RootViewModel newInstance(AccountStore accountStore) {
    return new RootViewModel(accountStore);
  }
}
