package com.cyvarel.chat.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import java.util.concurrent.TimeUnit
import javax.inject.Singleton
import okhttp3.OkHttpClient

/**
 * Hilt binding for the one OkHttpClient behind the WebSocket connection.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {
    /**
     * No read timeout: the socket stays open between pushes, and KwSocketClient runs its own ping
     * loop and call timeouts.
     */
    @Provides @Singleton
    fun provideOkHttpClient(): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .build()
}
