/*
 * Dagger factory for UserDao: each get reads the database from its provider and forwards it to
 * DatabaseModule.provideUserDao, and checkNotNullFromProvides throws on a null result. Because
 * nothing is stored here besides the provider, the component decides whether the DAO is created
 * once or on every request.
 */
package com.cyvarel.chat.di;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes UserDao by asking DatabaseModule to derive it from the injected database.
 */
public final class DatabaseModule_ProvideUserDaoFactory implements Factory<UserDao> {
  private final Provider<KwChatDatabase> databaseProvider;

  public DatabaseModule_ProvideUserDaoFactory(Provider<KwChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public UserDao get() {
    return provideUserDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideUserDaoFactory create(
      Provider<KwChatDatabase> databaseProvider) {
    return new DatabaseModule_ProvideUserDaoFactory(databaseProvider);
  }

  public static UserDao provideUserDao(KwChatDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideUserDao(database));
  }
}
