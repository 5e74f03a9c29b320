/*
 * Dagger factory for ChatDao: each get asks the database provider for the database and hands it to
 * DatabaseModule.provideChatDao, and checkNotNullFromProvides turns a null result into an
 * exception. create only wraps the provider, so any caching of the database or the DAO is left to
 * that provider and to the component.
 */
package com.cyvarel.chat.di;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.ChatDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes ChatDao by asking DatabaseModule to derive it from the injected database.
 */
public final class DatabaseModule_ProvideChatDaoFactory implements Factory<ChatDao> {
  private final Provider<KwChatDatabase> databaseProvider;

  public DatabaseModule_ProvideChatDaoFactory(Provider<KwChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public ChatDao get() {
    return provideChatDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideChatDaoFactory create(
      Provider<KwChatDatabase> databaseProvider) {
    return new DatabaseModule_ProvideChatDaoFactory(databaseProvider);
  }

  public static ChatDao provideChatDao(KwChatDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideChatDao(database));
  }
}
