/*
 * Supplies the KwChatDatabase to Dagger by pulling a Context and a DatabaseKeyProvider from their
 * providers and passing both to DatabaseModule.INSTANCE.provideDatabase.
 */
package com.cyvarel.chat.di;

import android.content.Context;

import com.cyvarel.chat.data.local.DatabaseKeyProvider;
import com.cyvarel.chat.data.local.KwChatDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvideDatabaseFactory implements Factory<KwChatDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseKeyProvider> keyProvider;

  public DatabaseModule_ProvideDatabaseFactory(Provider<Context> contextProvider,
      Provider<DatabaseKeyProvider> keyProvider) {
    this.contextProvider = contextProvider;
    this.keyProvider = keyProvider;
  }

  @Override
  public KwChatDatabase get() {
    // Each call reads both providers and calls the module method again. Reuse of one database
    // across calls is not handled in this class.
    return provideDatabase(contextProvider.get(), keyProvider.get());
  }

  public static DatabaseModule_ProvideDatabaseFactory create(
      Provider<Context> contextProvider, Provider<DatabaseKeyProvider> keyProvider) {
    return new DatabaseModule_ProvideDatabaseFactory(contextProvider, keyProvider);
  }

  public static KwChatDatabase provideDatabase(Context context, DatabaseKeyProvider keyProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // callers never receive a null database.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideDatabase(context, keyProvider));
  }
}
