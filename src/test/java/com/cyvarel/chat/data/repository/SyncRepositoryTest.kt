/*
 * Drives SyncRepository with the real DAOs and the client of account A, registered through
 * StandIn, while account B writes to A. To make updates, B adds A and sends two messages; the test
 * then reads them back with sync.getDifference and decodes them through WireJson as a push frame,
 * so they have the same shape as live pushes. Updates enter through receiveRemoteUpdates and are
 * applied only when processPending runs. Each test then checks the pts cursor returned by
 * getState(0), the queued rows, and the message and unread counts.
 */
package com.cyvarel.chat.data.repository

import androidx.test.core.app.ApplicationProvider
import com.cyvarel.chat.StandIn
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.KwChatDatabase
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.UpdateEntity
import com.cyvarel.chat.data.network.RemoteUpdate
import com.cyvarel.chat.data.network.WireFrame
import com.cyvarel.chat.data.network.WireJson
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The sync rules the dialog list rests on, through SyncRepository with the real DAOs and a socket
 * logged in on the stand-in as account A, to whom B writes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class SyncRepositoryTest {
    private val db = KwChatDatabase.build(ApplicationProvider.getApplicationContext(), ByteArray(0))
    /**
     * Each test instance registers two new accounts; only a's client is given to the repository,
     * and both clients are disconnected in close.
     */
    private val a = StandIn.register(StandIn.uniqueName("syncA"))
    private val b = StandIn.register(StandIn.uniqueName("syncB"), "老王")
    private val repo = SyncRepository(
        db, db.syncDao(), db.userDao(), db.chatDao(), db.dialogDao(), db.messageDao(), db.fileDao(), a.client,
    )
    private val dialogWithB = DialogId.of(b.id, PeerType.USER)

    @After
    fun close() {
        db.close()
        a.client.disconnect()
        b.client.disconnect()
    }

    /** B adds A and sends two messages: A's pts 2 (dialog_created), 3 and 4 (new_message). */
    private fun bWritesTwice(): List<RemoteUpdate> {
        b.call("contacts.add", JSONObject().put("user_id", a.id.toString()))
        val toA = DialogId.of(a.id, PeerType.USER).toString()
        for (text in listOf("一", "二")) {
            b.call("messages.send", JSONObject().put("dialog_id", toA).put("text", text).put("random_id", System.nanoTime().toString()))
        }
        // Asks for everything after pts 1, which returns the three updates at pts 2, 3 and 4
        // described above.
        val diff = a.call("sync.getDifference", JSONObject().put("from_pts", "1").put("limit", 100))
        // The array is wrapped in an update-frame envelope so that WireJson.decode builds the same
        // RemoteUpdate values a live push would.
        val push = WireJson.decode(JSONObject().put("type", "update").put("updates", diff.getJSONArray("updates")).toString())
        return (push as WireFrame.UpdatePush).updates
    }

    private fun bootstrapA() = runBlocking {
        repo.applyBootstrap(a.call("sync.bootstrap", JSONObject().put("per_dialog_limit", 50)), 0)
    }

    private fun messagesWithB() = runBlocking { db.messageDao().countInDialog(dialogWithB) }

    @Test
    fun bootstrapReplacesLocalDataAndSetsTheCursor() = runBlocking {
        // Dialog 99 exists only locally, so a bootstrap that replaces local data must remove it.
        db.dialogDao().upsert(DialogEntity(dialogId = 99, peerId = 99, peerType = 1))
        bWritesTwice()
        bootstrapA()
        assertNull(db.dialogDao().get(99))
        // B's two messages give an unread count of 2, and the cursor ends at pts 4, the last of
        // B's updates.
        assertEquals(2, db.dialogDao().get(dialogWithB)!!.unreadCount)
        assertEquals(2, messagesWithB())
        assertTrue(repo.hasSyncState())
        assertEquals(4L, db.syncDao().getState(0)!!.pts)
    }

    @Test
    fun aBatchOfSeveralUpdatesIsAllApplied() = runBlocking {
        bootstrapA()
        val updates = bWritesTwice()
        // All three updates (pts 2 to 4) are accepted, and nothing is applied until processPending
        // runs.
        assertEquals(3, repo.receiveRemoteUpdates(updates, 0))
        repo.processPending(0)
        assertEquals(2, messagesWithB())
        // B's display name reaches the user table through the applied updates.
        assertEquals("老王", db.userDao().get(b.id)!!.displayName)
        assertEquals(4L, db.syncDao().getState(0)!!.pts)
    }

    @Test
    fun aGapIsFetchedAndFilled() = runBlocking {
        bootstrapA()
        val last = bWritesTwice().last()
        // Only pts 4 is handed over, so pts 2 and 3 are missing after the cursor at 1;
        // processPending must fetch the difference and apply all three, ending at pts 4 with both
        // messages stored.
        repo.receiveRemoteUpdates(listOf(last), 0)
        repo.processPending(0)
        assertEquals(2, messagesWithB())
        assertEquals(2, db.dialogDao().get(dialogWithB)!!.unreadCount)
        assertEquals(4L, db.syncDao().getState(0)!!.pts)
    }

    @Test
    fun aGapIsNotSkippedWhileTheDifferenceCannotBeFetched() = runBlocking {
        bootstrapA()
        val last = bWritesTwice().last()
        // With A's client disconnected the difference cannot be fetched, so the cursor stays at 1,
        // pts 4 stays pending, and no message is stored.
        a.client.disconnect()
        repo.receiveRemoteUpdates(listOf(last), 0)
        repo.processPending(0)
        assertEquals(1L, db.syncDao().getState(0)!!.pts)
        assertEquals(1, db.syncDao().pendingCount(UpdateEntity.STATE_PENDING))
        assertEquals(0, messagesWithB())
    }

    @Test
    fun anUpdateThatFailedForGoodDoesNotHoldBackTheNextOne() = runBlocking {
        bootstrapA()
        repo.receiveRemoteUpdates(bWritesTwice(), 0)
        // pts 3 gave up after five failures, so pts 4's gap is refetched as rows already queued
        val failed = db.syncDao().peekPending(UpdateEntity.STATE_PENDING, 10).single { it.pts == 3L }
        // pts 3 is set to STATE_FAILED with its attempts at MAX_ATTEMPTS. processPending then
        // moves past it to pts 4, so only one of B's messages is stored.
        db.syncDao().setStateWithAttempts(failed.id, UpdateEntity.STATE_FAILED, UpdateEntity.MAX_ATTEMPTS)
        repo.processPending(0)
        assertEquals(4L, db.syncDao().getState(0)!!.pts)
        assertEquals(1, messagesWithB())
    }

    @Test
    fun aDuplicatePtsIsIgnored() = runBlocking {
        bootstrapA()
        val updates = bWritesTwice()
        repo.receiveRemoteUpdates(updates, 0)
        repo.processPending(0)
        // Sending the same three updates a second time is accepted 0 times, and the unread count
        // stays at 2, so nothing was applied twice.
        assertEquals(0, repo.receiveRemoteUpdates(updates, 0))
        repo.processPending(0)
        assertEquals(2, messagesWithB())
        assertEquals(2, db.dialogDao().get(dialogWithB)!!.unreadCount)
    }
}
