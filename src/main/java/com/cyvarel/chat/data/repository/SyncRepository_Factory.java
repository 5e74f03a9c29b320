/*
 * Builds SyncRepository objects for Dagger from eight providers: the database, six DAOs and the
 * socket client. The constructor and create() only store the providers, so nothing is fetched yet.
 * Each get() call asks every provider once, in constructor order, and hands the results to
 * newInstance, which calls the SyncRepository constructor. Whether repeated get() calls share one
 * repository, or share the DAOs inside it, depends on how those providers are scoped, not on this
 * class.
 */
package com.cyvarel.chat.data.repository;

import com.cyvarel.chat.data.local.KwChatDatabase;
import com.cyvarel.chat.data.local.dao.ChatDao;
import com.cyvarel.chat.data.local.dao.DialogDao;
import com.cyvarel.chat.data.local.dao.FileDao;
import com.cyvarel.chat.data.local.dao.MessageDao;
import com.cyvarel.chat.data.local.dao.SyncDao;
import com.cyvarel.chat.data.local.dao.UserDao;
import com.cyvarel.chat.data.network.KwSocketClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SyncRepository_Factory implements Factory<SyncRepository> {
  private final Provider<KwChatDatabase> dbProvider;

  private final Provider<SyncDao> syncDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<ChatDao> chatDaoProvider;

  private final Provider<DialogDao> dialogDaoProvider;

  private final Provider<MessageDao> messageDaoProvider;

  private final Provider<FileDao> fileDaoProvider;

  private final Provider<KwSocketClient> socketClientProvider;

  public SyncRepository_Factory(
      Provider<KwChatDatabase> dbProvider, Provider<SyncDao> syncDaoProvider,
      Provider<UserDao> userDaoProvider, Provider<ChatDao> chatDaoProvider,
      Provider<DialogDao> dialogDaoProvider, Provider<MessageDao> messageDaoProvider,
      Provider<FileDao> fileDaoProvider, Provider<KwSocketClient> socketClientProvider) {
    this.dbProvider = dbProvider;
    this.syncDaoProvider = syncDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.chatDaoProvider = chatDaoProvider;
    this.dialogDaoProvider = dialogDaoProvider;
    this.messageDaoProvider = messageDaoProvider;
    this.fileDaoProvider = fileDaoProvider;
    this.socketClientProvider = socketClientProvider;
  }

  @Override
  public SyncRepository get() {
    // Providers are read in the order db, syncDao, userDao, chatDao, dialogDao, messageDao,
    // fileDao, socketClient. If one throws, the later ones are not asked and no repository is
    // built.
    return newInstance(dbProvider.get(), syncDaoProvider.get(), userDaoProvider.get(), chatDaoProvider.get(), dialogDaoProvider.get(), messageDaoProvider.get(), fileDaoProvider.get(), socketClientProvider.get());
  }

  public static SyncRepository_Factory create(Provider<KwChatDatabase> dbProvider,
      Provider<SyncDao> syncDaoProvider, Provider<UserDao> userDaoProvider,
      Provider<ChatDao> chatDaoProvider, Provider<DialogDao> dialogDaoProvider,
      Provider<MessageDao> messageDaoProvider, Provider<FileDao> fileDaoProvider,
      Provider<KwSocketClient> socketClientProvider) {
    return new SyncRepository_Factory(dbProvider, syncDaoProvider, userDaoProvider, chatDaoProvider, dialogDaoProvider, messageDaoProvider, fileDaoProvider, socketClientProvider);
  }

  /**
   * Static, so a caller that already holds the eight instances can build a repository without
   * providers. The argument order must match the SyncRepository constructor exactly.
   */
  public static SyncRepository newInstance(KwChatDatabase db, SyncDao syncDao, UserDao userDao,
      ChatDao chatDao, DialogDao dialogDao, MessageDao messageDao, FileDao fileDao,
      KwSocketClient socketClient) {
    return new SyncRepository(db, syncDao, userDao, chatDao, dialogDao, messageDao, fileDao, socketClient);
  }
}
