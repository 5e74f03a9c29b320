/*
 * Builds a DialogRepository from five providers: DialogDao, MessageDao, UserDao, ChatDao and the
 * AccountStore. Unlike the contact and message factories, it receives no database object and no
 * socket client, so its inputs are DAOs plus the account store. Each get() calls every provider
 * once and returns a new repository, and the factory caches nothing.
 */
package com.cyvarel.chat.data.repository;

import com.cyvarel.chat.data.local.dao.ChatDao;
import com.cyvarel.chat.data.local.dao.DialogDao;
import com.cyvarel.chat.data.local.dao.MessageDao;
import com.cyvarel.chat.data.local.dao.UserDao;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DialogRepository_Factory implements Factory<DialogRepository> {
  private final Provider<DialogDao> dialogDaoProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<ChatDao> chatDaoProvider;

  // AccountStore is the only dependency here that is not a DAO, and its provider is queried last
  // in get().
  private final Provider<AccountStore> accountStoreProvider;

  public DialogRepository_Factory(Provider<DialogDao> dialogDaoProvider,
      Provider<MessageDao> messageDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<ChatDao> chatDaoProvider, Provider<AccountStore> accountStoreProvider) {
    this.dialogDaoProvider = dialogDaoProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.chatDaoProvider = chatDaoProvider;
    this.accountStoreProvider = accountStoreProvider;
  }

  @Override
  public DialogRepository get() {
    // Five provider calls are made left to right: the dialog, message, user and chat DAOs, then
    // the account store. An exception from one stops the rest.
    return newInstance(dialogDaoProvider.get(), messageDaoProvider.get(), userDaoProvider.get(), chatDaoProvider.get(), accountStoreProvider.get());
  }

  public static DialogRepository_Factory create(Provider<DialogDao> dialogDaoProvider,
      Provider<MessageDao> messageDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<ChatDao> chatDaoProvider, Provider<AccountStore> accountStoreProvider) {
    return new DialogRepository_Factory(dialogDaoProvider, messageDaoProvider, userDaoProvider, chatDaoProvider, accountStoreProvider);
  }

  public static DialogRepository newInstance(DialogDao dialogDao, MessageDao messageDao,
      UserDao userDao, ChatDao chatDao, AccountStore accountStore) {
    return new DialogRepository(dialogDao, messageDao, userDao, chatDao, accountStore);
  }
}
