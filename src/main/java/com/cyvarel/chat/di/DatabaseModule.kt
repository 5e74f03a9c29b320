/*
 * Hilt module, installed in the singleton component, that builds the app database once with a
 * passphrase from DatabaseKeyProvider and hands out its DAOs. Every DAO provider takes the
 * singleton database, so all DAOs share one instance.
 */
package com.cyvarel.chat.di

import android.content.Context
import com.cyvarel.chat.data.local.DatabaseKeyProvider
import com.cyvarel.chat.data.local.KwChatDatabase
import com.cyvarel.chat.data.local.dao.ChatDao
import com.cyvarel.chat.data.local.dao.DialogDao
import com.cyvarel.chat.data.local.dao.FileDao
import com.cyvarel.chat.data.local.dao.MessageDao
import com.cyvarel.chat.data.local.dao.SyncDao
import com.cyvarel.chat.data.local.dao.UserDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * Singleton scope keeps getOrCreatePassphrase and the database build to a single run for the
     * app's lifetime.
     */
    @Provides @Singleton
    fun provideDatabase(
        @ApplicationContext context: Context,
        keyProvider: DatabaseKeyProvider
    ): KwChatDatabase =
        KwChatDatabase.build(context, keyProvider.getOrCreatePassphrase())

    /**
     * DAO providers are unscoped, so each injection asks the database again for its DAO.
     */
    @Provides fun provideUserDao(database: KwChatDatabase): UserDao = database.userDao()
    @Provides fun provideChatDao(database: KwChatDatabase): ChatDao = database.chatDao()
    @Provides fun provideDialogDao(database: KwChatDatabase): DialogDao = database.dialogDao()
    @Provides fun provideMessageDao(database: KwChatDatabase): MessageDao = database.messageDao()
    @Provides fun provideFileDao(database: KwChatDatabase): FileDao = database.fileDao()
    @Provides fun provideSyncDao(database: KwChatDatabase): SyncDao = database.syncDao()
}
