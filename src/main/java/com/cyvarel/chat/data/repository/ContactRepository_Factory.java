/*
 * Builds a ContactRepository from four providers: the socket client, the database, UserDao and
 * DialogDao. The database and the two DAOs arrive through separate providers, so this factory does
 * not derive the DAOs from the database object. Each get() queries all four providers once and
 * constructs a new repository.
 */
package com.cyvarel.chat.data.repository;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.DialogDao;
import com.cyvarel.chat.data.local.dao.UserDao;
import com.cyvarel.chat.data.network.KwSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ContactRepository_Factory implements Factory<ContactRepository> {
  private final Provider<KwSocketClient> socketClientProvider;

  private final Provider<KwChatDatabase> dbProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<DialogDao> dialogDaoProvider;

  public ContactRepository_Factory(Provider<KwSocketClient> socketClientProvider,
      Provider<KwChatDatabase> dbProvider, Provider<UserDao> userDaoProvider,
      Provider<DialogDao> dialogDaoProvider) {
    this.socketClientProvider = socketClientProvider;
    this.dbProvider = dbProvider;
    this.userDaoProvider = userDaoProvider;
    this.dialogDaoProvider = dialogDaoProvider;
  }

  @Override
  public ContactRepository get() {
    // Four provider calls in parameter order, then one constructor call. The order must match
    // newInstance's signature, and the four differing types enforce that at compile time.
    return newInstance(socketClientProvider.get(), dbProvider.get(), userDaoProvider.get(), dialogDaoProvider.get());
  }

  public static ContactRepository_Factory create(Provider<KwSocketClient> socketClientProvider,
      Provider<KwChatDatabase> dbProvider, Provider<UserDao> userDaoProvider,
      Provider<DialogDao> dialogDaoProvider) {
    return new ContactRepository_Factory(socketClientProvider, dbProvider, userDaoProvider, dialogDaoProvider);
  }

  // Lets callers that already hold all four objects bypass the providers.
  public static ContactRepository newInstance(KwSocketClient socketClient, KwChatDatabase db,
      UserDao userDao, DialogDao dialogDao) {
    return new ContactRepository(socketClient, db, userDao, dialogDao);
  }
}
