/*
 * Dagger factory for FileDao: every get fetches the database from its provider and passes it to
 * DatabaseModule.provideFileDao, and checkNotNullFromProvides throws if that returns null. The
 * factory keeps no result of its own, so repeated get calls return whatever the module and the
 * database provider yield each time.
 */
package com.cyvarel.chat.di;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.FileDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes FileDao by asking DatabaseModule to derive it from the injected database.
 */
public final class DatabaseModule_ProvideFileDaoFactory implements Factory<FileDao> {
  private final Provider<KwChatDatabase> databaseProvider;

  public DatabaseModule_ProvideFileDaoFactory(Provider<KwChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public FileDao get() {
    return provideFileDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideFileDaoFactory create(
      Provider<KwChatDatabase> databaseProvider) {
    return new DatabaseModule_ProvideFileDaoFactory(databaseProvider);
  }

  public static FileDao provideFileDao(KwChatDatabase database) {
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideFileDao(database));
  }
}
