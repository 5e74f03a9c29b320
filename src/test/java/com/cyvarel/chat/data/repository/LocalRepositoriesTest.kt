/*
 * Runs DialogRepository and MessageRepository on a KwChatDatabase built for each test instance,
 * using the real DAOs, and closes it after each test. The KwSocketClient given to
 * MessageRepository is never connected here, so the tests cover only local work: a header flow
 * that follows the peer's user row, eight concurrent sends into one dialog, and recomputing a
 * dialog's top message after a delete.
 */
package com.cyvarel.chat.data.repository

import androidx.test.core.app.ApplicationProvider
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.DialogOrder
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.KwChatDatabase
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.UserEntity
import com.cyvarel.chat.data.network.KwSocketClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The chat's local rules through DialogRepository and MessageRepository on the real DAOs, offline. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LocalRepositoriesTest {
    private val db = KwChatDatabase.build(ApplicationProvider.getApplicationContext(), ByteArray(0))
    private val accountStore = AccountStore(db.syncDao())
    /**
     * The dialog with user 7; the DialogEntity and UserEntity rows below use the same peer id 7.
     */
    private val dialogId = DialogId.of(7, PeerType.USER)

    @After
    fun close() = db.close()

    private fun messages() =
        MessageRepository(db, db.messageDao(), db.dialogDao(), accountStore, KwSocketClient(OkHttpClient()))

    @Test
    fun chatHeaderFollowsThePeersProfile() = runBlocking {
        db.dialogDao().upsert(DialogEntity(dialogId, 7, PeerType.USER.codeInt))
        db.userDao().upsert(UserEntity(userId = 7, firstName = "小红"))
        val repo = DialogRepository(db.dialogDao(), db.messageDao(), db.userDao(), db.chatDao(), accountStore)
        val names = Channel<String>(Channel.UNLIMITED)
        // The flow is collected on Dispatchers.Default into an unlimited channel, so its emissions
        // are kept while the runBlocking thread waits in receive.
        val watcher = launch(Dispatchers.Default) { repo.observeDialogHeader(dialogId).filterNotNull().collect { names.send(it.name) } }
        assertEquals("小红", withTimeout(5_000) { names.receive() })
        db.userDao().upsert(UserEntity(userId = 7, firstName = "小兰"))
        // Skips repeated emissions of the old name until the new one arrives; if the header never
        // follows the user row, the timeout fails the test.
        withTimeout(5_000) { while (names.receive() != "小兰") Unit }
        watcher.cancel()
    }

    @Test
    fun sendsToOneDialogAtOnceAllStay() = runBlocking {
        val repo = messages()
        // Eight sends are started at once on IO threads; eight distinct ids and eight stored rows
        // show that no send replaced another.
        val ids = (1..8).map { i -> async(Dispatchers.IO) { repo.sendText(dialogId, "m$i", 0) } }.awaitAll()
        assertEquals(8, ids.toSet().size)
        assertEquals(8, db.messageDao().countInDialog(dialogId))
    }

    @Test
    fun deletingTheTopMessageMakesTheNewestLeftTheTop() = runBlocking {
        // Message 2 (date 200) starts on top, with an orderKey built from it. After message 2 is
        // deleted, message 1 (date 100) must become the top message, and the key must be rebuilt
        // as DialogOrder.build(false, 100, 1).
        db.dialogDao().upsert(DialogEntity(dialogId, 7, PeerType.USER.codeInt, topMessageId = 2, orderKey = DialogOrder.build(false, 200, 2)))
        db.messageDao().upsertAll(listOf(MessageEntity(dialogId, 1, date = 100), MessageEntity(dialogId, 2, date = 200)))
        messages().deleteMessage(dialogId, 2, 0)
        val dialog = db.dialogDao().get(dialogId)!!
        assertEquals(1L, dialog.topMessageId)
        assertEquals(DialogOrder.build(false, 100, 1), dialog.orderKey)
    }
}
