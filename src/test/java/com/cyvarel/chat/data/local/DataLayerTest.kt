package com.cyvarel.chat.data.local

import androidx.test.core.app.ApplicationProvider
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.DialogOrder
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.UpdateEntity
import com.cyvarel.chat.data.local.entity.UpdatesStateEntity
import com.cyvarel.chat.data.repository.AccountStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The database through KwChatDatabase.build and the checked-in DAOs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataLayerTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val db = KwChatDatabase.build(context, DatabaseKeyProvider(context).getOrCreatePassphrase())

    @After
    fun close() = db.close()

    private fun dialog(peer: Long, date: Int) =
        DialogEntity(DialogId.of(peer, PeerType.USER), peer, PeerType.USER.codeInt, orderKey = DialogOrder.build(false, date, 0))

    @Test
    fun dialogsComeByOrderKeyWithUnreadCounts() = runBlocking {
        val dao = db.dialogDao()
        val older = dialog(1, 1_000)
        val newer = dialog(2, 2_000)
        dao.upsertAll(listOf(older, newer))
        assertEquals(listOf(newer.dialogId, older.dialogId), dao.observeByFolder(0).first().map { it.dialogId })

        // a new incoming message in the older dialog moves it to the top and counts as unread
        dao.incrementUnread(older.dialogId, 7, DialogOrder.build(false, 3_000, 7), 0)
        dao.incrementUnread(older.dialogId, 8, DialogOrder.build(false, 3_001, 8), 0)
        val top = dao.observeByFolder(0).first().first()
        assertEquals(older.dialogId, top.dialogId)
        assertEquals(2, top.unreadCount)
        assertEquals(8L, top.topMessageId)

        // reading up to 7 leaves 8 unread, and an older read position changes nothing
        db.messageDao().upsertAll(listOf(MessageEntity(older.dialogId, 7), MessageEntity(older.dialogId, 8)))
        dao.markReadInbox(older.dialogId, 7, 0)
        dao.markReadInbox(older.dialogId, 5, 0)
        assertEquals(1, dao.get(older.dialogId)!!.unreadCount)
        dao.markReadInbox(older.dialogId, 8, 0)
        val read = dao.get(older.dialogId)!!
        assertEquals(0, read.unreadCount)
        assertEquals(8L, read.lastReadInbox)
    }

    @Test
    fun localMessageIsPromotedToItsServerId() = runBlocking {
        val dao = db.messageDao()
        dao.upsert(MessageEntity(dialogId = 5, messageId = -1, text = "hi", sendState = 0, randomId = 99, rawData = "r"))
        dao.confirmLocalMessage(5, -1, 41, 1, 1_700, 3, null)
        assertNull(dao.get(5, -1))
        val confirmed = dao.get(5, 41)!!
        assertEquals(1, confirmed.sendState)
        assertEquals(3L, confirmed.seq)
        assertEquals("r", confirmed.rawData)
        assertEquals(41L, dao.findByRandomId(5, 99)!!.messageId)
        // the same id in another dialog is another message
        dao.upsert(MessageEntity(dialogId = 6, messageId = 41, text = "other"))
        assertEquals("hi", dao.get(5, 41)!!.text)
    }

    @Test
    fun updateQueueIgnoresDuplicatesAndPeeksInPtsOrder() = runBlocking {
        val dao = db.syncDao()
        fun update(pts: Long) = UpdateEntity(updateId = pts, updateType = "new_message", payload = "{}", pts = pts, ptsCount = 1)
        val ids = dao.enqueueAll(listOf(update(12), update(11), update(12)))
        assertEquals(-1L, ids[2])
        assertEquals(listOf(11L, 12L), dao.peekPending(UpdateEntity.STATE_PENDING, 10).map { it.pts })
        assertEquals(0, dao.attemptsOf(ids[0]))
        assertNull(dao.attemptsOf(12345))
    }

    @Test
    fun advanceCursorsNeverMovesACursorBack() = runBlocking {
        val dao = db.syncDao()
        dao.upsertState(UpdatesStateEntity(accountId = 0, pts = 10, qts = 5, seq = 3, date = 100))
        dao.advanceCursors(0, 12, 3, 4, 90, 0)
        val state = dao.getState(0)!!
        assertEquals(12L, state.pts)
        assertEquals(5L, state.qts)
        assertEquals(4L, state.seq)
    }

    @Test
    fun accountStoreTokenFlowFollowsSaveAndClear() = runBlocking {
        val store = AccountStore(db.syncDao())
        assertNull(store.observeToken().first())
        store.saveSession("tok", 7, 7, "小明", 0)
        assertEquals("tok", store.observeToken().first())
        assertEquals(7L, store.currentUserId())
        assertEquals("小明", store.observeDisplayName().first())
        store.clearSession()
        assertNull(store.observeToken().first())
        assertEquals(0L, store.currentUserId())
    }
}
