/*
 * Supplies a DialogDao to Dagger by taking the KwChatDatabase from its provider and passing it to
 * DatabaseModule.INSTANCE.provideDialogDao.
 */
package com.cyvarel.chat.di;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.DialogDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDialogDaoFactory implements Factory<DialogDao> {
  private final Provider<KwChatDatabase> databaseProvider;

  public DatabaseModule_ProvideDialogDaoFactory(Provider<KwChatDatabase> databaseProvider) {
    this.databaseProvider = databaseProvider;
  }

  @Override
  public DialogDao get() {
    // The database provider is read on every call, so getting a DialogDao also gets the database
    // first.
    return provideDialogDao(databaseProvider.get());
  }

  public static DatabaseModule_ProvideDialogDaoFactory create(
      Provider<KwChatDatabase> databaseProvider) {
    return new DatabaseModule_ProvideDialogDaoFactory(databaseProvider);
  }

  public static DialogDao provideDialogDao(KwChatDatabase database) {
    // A null return from the module method fails here with a NullPointerException instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDialogDao(database));
  }
}
