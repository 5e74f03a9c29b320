/*
 * Builds a MessageRepository from the database, MessageDao, DialogDao, the AccountStore and the
 * socket client. The database object and its DAOs come from separate providers, and the socket
 * client is the last argument in every signature here. get() resolves all five on each call and
 * returns a new repository, holding no instance.
 */
package com.cyvarel.chat.data.repository;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.DialogDao;
import com.cyvarel.chat.data.local.dao.MessageDao;
import com.cyvarel.chat.data.network.KwSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MessageRepository_Factory implements Factory<MessageRepository> {
  // Listed first, so the database is the first dependency requested in get().
  private final Provider<KwChatDatabase> dbProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<DialogDao> dialogDaoProvider;

  private final Provider<AccountStore> accountStoreProvider;

  private final Provider<KwSocketClient> socketClientProvider;

  public MessageRepository_Factory(Provider<KwChatDatabase> dbProvider,
      Provider<MessageDao> messageDaoProvider, Provider<DialogDao> dialogDaoProvider,
      Provider<AccountStore> accountStoreProvider, Provider<KwSocketClient> socketClientProvider) {
    this.dbProvider = dbProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.dialogDaoProvider = dialogDaoProvider;
    this.accountStoreProvider = accountStoreProvider;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public MessageRepository get() {
    // Arguments are evaluated in list order, and any reordering would fail to compile because all
    // five types differ.
    return newInstance(dbProvider.get(), messageDaoProvider.get(), dialogDaoProvider.get(), accountStoreProvider.get(), socketClientProvider.get());
  }

  public static MessageRepository_Factory create(Provider<KwChatDatabase> dbProvider,
      Provider<MessageDao> messageDaoProvider, Provider<DialogDao> dialogDaoProvider,
      Provider<AccountStore> accountStoreProvider, Provider<KwSocketClient> socketClientProvider) {
    return new MessageRepository_Factory(dbProvider, messageDaoProvider, dialogDaoProvider, accountStoreProvider, socketClientProvider);
  }

  // Takes the dependencies directly, for callers that already hold all five.
  public static MessageRepository newInstance(KwChatDatabase db, MessageDao messageDao,
      DialogDao dialogDao, AccountStore accountStore, KwSocketClient socketClient) {
    return new MessageRepository(db, messageDao, dialogDao, accountStore, socketClient);
  }
}
