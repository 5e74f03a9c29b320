/*
 * Stores chat messages in the Room database and sends outgoing text optimistically. sendText
 * writes a row with a negative local id and SENDING state, and it updates the dialog top in the
 * same transaction. Later, flushOutgoing sends pending rows over the socket, and confirmSent swaps
 * each local id for the server id and seq. A server rejection marks the row FAILED, and
 * retryFailed puts it back in the queue. A connection problem stops the batch and leaves the
 * remaining rows SENDING, so they go out on a later flush.
 */
package com.cyvarel.chat.data.repository

import androidx.room.withTransaction
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.DialogOrder
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.KwChatDatabase
import com.cyvarel.chat.data.local.dao.DialogDao
import com.cyvarel.chat.data.local.dao.MessageDao
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.MessageSeqEntity
import com.cyvarel.chat.data.mapper.toModel
import com.cyvarel.chat.data.model.Message
import com.cyvarel.chat.data.model.MessageContentType
import com.cyvarel.chat.data.model.SendState
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.network.RemoteCallException
import com.cyvarel.chat.data.network.SocketUnavailableException
import com.cyvarel.chat.data.network.WireJson
import java.security.SecureRandom
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import org.json.JSONObject

/**
 * 消息域仓库：读取消息、以及“发送”（乐观显示 + 服务端确认）。
 *
 *   1. 生成本地消息（负数 messageId；sendState=SENDING），立即写入并更新会话 top。
 *   2. flushOutgoing() 把 SENDING 的消息逐条调 messages.send：
 *      成功 → 用服务端分配的 message_id/seq 回填；
 *      未连接/其他错误 → 保持队列，留待下次 flush；
 *      服务端业务拒绝 → 标记 FAILED。
 *   3. 每条消息带 random_id 发送。
 */
@Singleton
class MessageRepository @Inject constructor(
    private val db: KwChatDatabase,
    private val messageDao: MessageDao,
    private val dialogDao: DialogDao,
    private val accountStore: AccountStore,
    private val socketClient: KwSocketClient,
) {
    /**
     * One shared generator supplies random_id values; nextRandomId maps a zero result to 1.
     */
    private val random = SecureRandom()

    /** 观察会话最近的消息，并为每条消息附上其实体列表。 */
    fun observeMessages(dialogId: Long, limit: Int = 50): Flow<List<Message>> {
        // combine re-emits when either flow changes, so an entity-only change re-maps the whole
        // list; entities are loaded for the whole dialog and grouped by message id, and a message
        // with none gets an empty list.
        return combine(
            messageDao.observeLatestMessages(dialogId, maxMessageId = Long.MAX_VALUE, limit = limit),
            messageDao.observeEntitiesInDialog(dialogId),
        ) { messages, entities ->
            val entitiesByMessage = entities.groupBy { it.messageId }
            messages.map { message -> message.toModel(entitiesByMessage[message.messageId].orEmpty()) }
        }
    }

    suspend fun messageCount(dialogId: Long): Int = messageDao.countInDialog(dialogId)

    /**
     * 乐观发送：写入一条 sending 状态的本地消息（负数 id），并刷新会话 top。
     * 服务端确认后，再把该行原地提升到真实消息 id。
     */
    suspend fun sendText(dialogId: Long, text: String, nowMillis: Long): Long {
        // Trimming happens before the check, so whitespace-only text throws
        // IllegalArgumentException and writes nothing; the stored text is the trimmed form.
        val body = text.trim()
        require(body.isNotEmpty()) { "cannot send an empty message" }
        // Dates are stored in whole seconds, e.g. nowMillis 5999 gives 5.
        val now = (nowMillis / 1000L).toInt()
        val currentUserId = accountStore.currentUserId()
        val senderDialogId = DialogId.of(currentUserId, PeerType.USER)
        // The random id is drawn once and saved on the row, so every flush retry of this message
        // reuses it.
        val randomId = nextRandomId()

        // The id is taken inside the transaction, so two sends to one dialog never get the same one.
        val localMessageId = db.withTransaction {
            val localMessageId = nextLocalMessageId(dialogId)
            messageDao.upsert(
                MessageEntity(
                    dialogId = dialogId,
                    messageId = localMessageId,
                    seq = 0,
                    senderDialogId = senderDialogId,
                    date = now,
                    isOut = true,
                    contentType = MessageContentType.TEXT.code,
                    text = body,
                    sendState = SendState.SENDING.code,
                    randomId = randomId,
                )
            )
            // If the dialog row is missing, the message is still stored but no dialog top is set.
            dialogDao.get(dialogId)?.let { dialog ->
                val topKey = DialogOrder.build(dialog.isPinned, now, localMessageId)
                dialogDao.updateTopMessage(dialogId, localMessageId, topKey, nowMillis)
            }
            localMessageId
        }
        KwLog.d(TAG, "queued local message ${DialogId.toLogString(dialogId)}#$localMessageId")
        return localMessageId
    }

    /**
     * 把待发队列里的消息发给服务端。返回本轮成功发出的条数。发送失败不向上抛——
     * 剩余项留待下次再试。
     */
    suspend fun flushOutgoing(nowMillis: Long): Int {
        // At most SEND_BATCH rows are handled per call; any others wait for a later flush.
        val pending = messageDao.getAllUnsent(SendState.SENDING.code, SEND_BATCH)
        if (pending.isEmpty()) return 0
        var flushed = 0
        for (m in pending) {
            // Rows saved without a random id get a new value on each attempt, because it is not
            // written back here.
            val randomId = m.randomId ?: nextRandomId()
            val params = JSONObject().apply {
                put("dialog_id", m.dialogId.toString())
                put("text", m.text ?: "")
                put("random_id", randomId.toString())
                // The reply field is sent only for a positive reply id.
                if (m.replyToMsgId > 0L) put("reply_to_msg_id", m.replyToMsgId.toString())
            }
            try {
                val result = socketClient.call("messages.send", params)
                val serverId = WireJson.optLong(result, "message_id")
                // If the server omits date, the local send time in seconds is used instead.
                val date = result.optInt("date", (nowMillis / 1000L).toInt())
                val seq = WireJson.optLong(result, "seq")
                confirmSent(m.dialogId, m.messageId, serverId, date, seq, nowMillis)
                flushed++
            } catch (e: RemoteCallException) {
                // 服务端业务拒绝：标记失败。
                KwLog.e(TAG, "发送被服务端拒绝（${m.messageId}）：${e.code} ${e.message}")
                // A rejected message is marked FAILED and the loop moves on to the next row, so
                // one bad message does not block the rest.
                messageDao.updateSendState(m.dialogId, m.messageId, SendState.FAILED.code)
            } catch (e: SocketUnavailableException) {
                // 未连接：保持 sending，留待下次 flush。
                KwLog.w(TAG, "未连接，发送队列暂缓：${e.message}")
                // Stopping here leaves this row and all later ones in SENDING; the return value
                // counts only confirmed sends.
                break
            } catch (e: Throwable) {
                // 其他错误：保持 sending，留待下次 flush。
                KwLog.w(TAG, "发送遇到网络问题，稍后重试：${e.message}")
                break
            }
        }
        return flushed
    }

    /** 把一条本地“发送中”消息升级为已确认状态。 */
    private suspend fun confirmSent(
        dialogId: Long,
        localMessageId: Long,
        serverMessageId: Long,
        date: Int,
        seq: Long,
        nowMillis: Long,
    ) {
        // The id swap, the seq record and the top update commit together or not at all.
        db.withTransaction {
            messageDao.confirmLocalMessage(
                dialogId = dialogId,
                localMessageId = localMessageId,
                serverMessageId = serverMessageId,
                sendState = SendState.SENT.code,
                date = date,
                seq = seq,
                rawData = null,
            )
            // Records that this seq maps to the server id with STATE_OK.
            messageDao.upsertSeqs(listOf(MessageSeqEntity(dialogId, seq, serverMessageId, MessageSeqEntity.STATE_OK)))
            // 若该消息正是会话最近一条，同步刷新会话 top。
            dialogDao.get(dialogId)?.let { dialog ->
                if (dialog.topMessageId == localMessageId) {
                    val newKey = DialogOrder.build(dialog.isPinned, date, serverMessageId)
                    dialogDao.updateTopMessage(dialogId, serverMessageId, newKey, nowMillis)
                }
            }
        }
    }

    /** 重试一条失败消息：重置为 sending，下次 flush 再发。 */
    suspend fun retryFailed(dialogId: Long, messageId: Long) {
        // Only the state changes; the next flushOutgoing picks the row up again if it falls within
        // the batch.
        messageDao.updateSendState(dialogId, messageId, SendState.SENDING.code)
    }

    /** 本地删除消息及其实体记录；频道消息的会话 top 暂不重算。 */
    suspend fun deleteMessage(dialogId: Long, messageId: Long, nowMillis: Long) {
        db.withTransaction {
            messageDao.delete(dialogId, messageId)
            // 清理该消息的实体记录
            messageDao.deleteEntities(dialogId, messageId)
            // For channel dialogs the top is left unchanged, even if it still points at the
            // deleted id.
            if (DialogId.peerType(dialogId) == PeerType.CHANNEL) {
                KwLog.d(TAG, "channel message deleted, top message recompute deferred")
            } else {
                // 其余会话：删的正是 top 时，剩下最新的一条成为 top；一条不剩则排序不变。
                dialogDao.get(dialogId)?.let { dialog ->
                    if (dialog.topMessageId == messageId) {
                        // Takes the first emission of the one-row query, which runs inside the
                        // transaction and so no longer sees the deleted row.
                        val top = messageDao.observeLatestMessages(dialogId, Long.MAX_VALUE, 1).first().firstOrNull()
                        // With no messages left, the top id becomes 0 and the old order key is
                        // kept, so the dialog keeps its place in the list.
                        val topKey = top?.let { DialogOrder.build(dialog.isPinned, it.date, it.messageId) } ?: dialog.orderKey
                        dialogDao.updateTopMessage(dialogId, top?.messageId ?: 0L, topKey, nowMillis)
                    }
                }
            }
            KwLog.d(TAG, "deleted message ${DialogId.toLogString(dialogId)}#$messageId at $nowMillis")
        }
    }

    /**
     * The local read mark is applied first; a failed receipt call is only logged, so the local
     * state stays read.
     */
    suspend fun markRead(dialogId: Long, uptoMessageId: Long, nowMillis: Long) {
        dialogDao.markReadInbox(dialogId, uptoMessageId, nowMillis)
        runCatching {
            socketClient.call("messages.read", JSONObject().apply {
                put("dialog_id", dialogId.toString())
                put("upto_message_id", uptoMessageId.toString())
            })
        }.onFailure { KwLog.d(TAG, "已读回执发送失败（本地已生效）：${it.message}") }
    }

    /** Mark the dialog as read up to its top message. */
    suspend fun markAllRead(dialogId: Long, nowMillis: Long) {
        val dialog = dialogDao.get(dialogId) ?: return
        val topMsg = dialog.topMessageId
        // A top id of zero or below is skipped, so no read mark is sent for an empty dialog or an
        // unconfirmed local message.
        if (topMsg <= 0) return
        markRead(dialogId, topMsg, nowMillis)
    }

    /** Local-only messages use negative ids, descending from the dialog's current minimum. */
    private suspend fun nextLocalMessageId(dialogId: Long): Long {
        // Ids count down from the dialog's minimum, e.g. a minimum of -3 yields -4; a null, zero
        // or positive minimum yields LOCAL_ID_BASE.
        val currentMin = messageDao.minMessageId(dialogId) ?: 0L
        return if (currentMin < 0L) currentMin - 1L else MessageEntity.LOCAL_ID_BASE
    }

    private fun nextRandomId(): Long {
        var value = random.nextLong()
        // Zero is replaced with 1, so a random id is never 0.
        if (value == 0L) value = 1L
        return value
    }

    companion object {
        private const val TAG = "MessageRepository"
        /**
         * SEND_BATCH caps how many pending messages one flush call loads.
         */
        private const val SEND_BATCH = 20
    }
}
