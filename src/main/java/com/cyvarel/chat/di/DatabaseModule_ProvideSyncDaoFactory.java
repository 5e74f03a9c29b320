/*
 * Supplies a SyncDao to Dagger by reading the KwChatDatabase provider and handing the database to
 * DatabaseModule.INSTANCE.provideSyncDao.
 */
package com.cyvarel.chat.di;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.SyncDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideSyncDaoFactory implements Factory<SyncDao> {
  private final Provider<KwChatDatabase> databaseProvider;

  public DatabaseModule_ProvideSyncDaoFactory(Provider<KwChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public SyncDao get() {
    // Each call asks the database provider again, and the DAO comes from whatever database that
    // provider returns.
    return provideSyncDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideSyncDaoFactory create(
      Provider<KwChatDatabase> databaseProvider) {
    return new DatabaseModule_ProvideSyncDaoFactory(databaseProvider);
  }

  public static SyncDao provideSyncDao(KwChatDatabase database) {
    // Throws a NullPointerException instead of returning null if the module method yields null.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideSyncDao(database));
  }
}
