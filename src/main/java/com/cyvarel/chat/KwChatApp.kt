/*
 * Starts the sync engine once super.onCreate has injected it; reading syncEngine any earlier would
 * throw for an unset lateinit.
 */
package com.cyvarel.chat

import com.cyvarel.chat.data.repository.SyncEngine
import javax.inject.Inject

/**
 * 应用入口：注入后启动同步引擎，由它维持长连接与同步。
 */
class KwChatApp : Hilt_KwChatApp() {
    @Inject lateinit var syncEngine: SyncEngine

    override fun onCreate() {
        super.onCreate()
        syncEngine.start()
    }
}
