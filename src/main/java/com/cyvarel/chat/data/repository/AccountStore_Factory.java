/*
 * Builds an AccountStore around a SyncDao from a provider. Nothing is cached here, so two get()
 * calls give two stores, each with whatever SyncDao the provider returned.
 */
package com.cyvarel.chat.data.repository;

import com.cyvarel.chat.data.local.dao.SyncDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AccountStore_Factory implements Factory<AccountStore> {
  // Stored without a null check, so a null provider fails only at the first get().
  private final Provider<SyncDao> syncDaoProvider;

  public AccountStore_Factory(Provider<SyncDao> syncDaoProvider) {
    this.syncDaoProvider = syncDaoProvider;
  }

  @Override
  public AccountStore get() {
    return newInstance(syncDaoProvider.get());
  }

  public static AccountStore_Factory create(Provider<SyncDao> syncDaoProvider) {
    return new AccountStore_Factory(syncDaoProvider);
  }

  public static AccountStore newInstance(SyncDao syncDao) {
    return new AccountStore(syncDao);
  }
}
