/*
 * Keeps the local chat cache in step with the server through a queue of remote updates and a pts
 * cursor held in one sync_state row. applyBootstrap rebuilds every local table from a full
 * snapshot and writes the starting cursor, and wipeLocalData clears the tables and the queue.
 * receiveRemoteUpdates only queues update rows, and processPending later reads them in batches and
 * passes each through processOne. processOne first checks pts continuity in ensureContinuous,
 * which can fetch missing updates through fetchDifference. It then stores the update through
 * dispatch and, in one transaction, marks the row done and moves the cursor forward. The cursor
 * must exist before gap checks or cursor moves take effect, so bootstrap has to run first.
 */
package com.cyvarel.chat.data.repository

import androidx.room.withTransaction
import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.DialogOrder
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.KwChatDatabase
import com.cyvarel.chat.data.local.dao.ChatDao
import com.cyvarel.chat.data.local.dao.DialogDao
import com.cyvarel.chat.data.local.dao.FileDao
import com.cyvarel.chat.data.local.dao.MessageDao
import com.cyvarel.chat.data.local.dao.SyncDao
import com.cyvarel.chat.data.local.dao.UserDao
import com.cyvarel.chat.data.local.entity.ChatEntity
import com.cyvarel.chat.data.local.entity.DialogEntity
import com.cyvarel.chat.data.local.entity.MessageEntity
import com.cyvarel.chat.data.local.entity.MessageSeqEntity
import com.cyvarel.chat.data.local.entity.UpdateEntity
import com.cyvarel.chat.data.local.entity.UpdatesStateEntity
import com.cyvarel.chat.data.local.entity.UserEntity
import com.cyvarel.chat.data.model.SendState
import com.cyvarel.chat.data.network.KwSocketClient
import com.cyvarel.chat.data.network.RemoteCallException
import com.cyvarel.chat.data.network.RemoteUpdate
import com.cyvarel.chat.data.network.SocketUnavailableException
import com.cyvarel.chat.data.network.WireJson
import kotlinx.coroutines.flow.Flow
import org.json.JSONObject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * 增量同步仓库。
 *
 * 负责把 **服务端推来的更新入中间表、按 pts 顺序消费写入本地表、推进游标**。
 *
 * 两个阶段：
 *  1. **接收**（[receiveRemoteUpdates]）：批量写入 updates 中间表，重复的 pts 不会重复入队。
 *  2. **消费**（[processPending]）：按批取 pending 更新，逐条写入
 *     dialogs / messages / message_seqs，并推进游标；单条失败递增 attempts 等待重试，超过上限标 failed。
 *
 * pts 出现缺口时通过 `sync.getDifference` 补拉。游标只维护一行（[ACCOUNT_ID]）。
 */
@Singleton
class SyncRepository @Inject constructor(
    private val db: KwChatDatabase,
    internal val syncDao: SyncDao,
    internal val userDao: UserDao,
    internal val chatDao: ChatDao,
    internal val dialogDao: DialogDao,
    private val messageDao: MessageDao,
    private val fileDao: FileDao,
    private val socketClient: KwSocketClient,
) {
    /**
     * Limits that bound one processing call, the difference request and how long done rows are
     * kept.
     */
    companion object {
        /** [processPending] 单次调用最多取批的轮次。 */
        private const val MAX_ROUNDS = 30
        /**
         * Rows read per peek; with 30 rounds one processPending call handles at most 30 × 20 = 600
         * row visits, deferred rows included.
         */
        private const val DEQUEUE_BATCH = 20
        /**
         * 60 × 60 × 1000 = 3,600,000 ms; pruneOldUpdates subtracts this from now to get its
         * cutoff.
         */
        private const val UPDATE_RETENTION_MS = 60L * 60L * 1000L // 已处理更新保留 1 小时后清理
        /**
         * Sent as the "limit" parameter of sync.getDifference, so one gap fetch can queue at most
         * what the server returns under that limit.
         */
        private const val DIFF_LIMIT = 200

        /** 游标只维护一行。 */
        private const val ACCOUNT_ID = 0

        private const val TAG = "SyncRepository"
    }

    // ==================== 引导游标 ====================

    /** 本地是否已有同步游标（即是否完成过一次全量引导）。 */
    suspend fun hasSyncState(): Boolean = syncDao.getState(ACCOUNT_ID)?.let { it.pts > 0 } == true

    /**
     * 落地 `sync.bootstrap` 下发的全量状态：users / chats / dialogs / 各会话近期消息，
     * 并把 pts/qts/seq/date 游标写入 sync_state。
     *
     * 落地前先在同一事务里清空本地消息/会话/用户/聊天/文件等表，重复调用结果确定。
     *
     * @param raw `sync.bootstrap` 原始 result JSONObject
     * @throws IllegalArgumentException 响应缺少 state 字段时
     */
    suspend fun applyBootstrap(raw: JSONObject, nowMillis: Long) {
        // The state object is read before the transaction starts, so a response without it throws
        // before any local table is cleared.
        val state = raw.optJSONObject("state")
            ?: throw IllegalArgumentException("bootstrap 响应缺少 state 字段")

        // A missing pts field is passed to UpdatesStateEntity as read; if it ends up 0,
        // hasSyncState still reports false after bootstrap.
        val pts = WireJson.optLong(state, "pts")
        val qts = WireJson.optLong(state, "qts")
        val seq = WireJson.optLong(state, "seq")
        // date is an Int in seconds and defaults to 0 when absent, unlike the Long cursors above.
        val date = state.optInt("date", 0)

        KwLog.i(TAG, "applying bootstrap: pts=$pts seq=$seq")

        // 清空派生表 + 重建用户/聊天/会话/消息（单事务）
        var dialogCount = 0
        // Both counters are assigned inside the transaction lambda and read only by the log line
        // after it commits.
        var messageCount = 0
        // Clearing and refilling share one transaction: if any upsert or parse step throws, the
        // clear is rolled back and the previous cache and cursor stay in place.
        db.withTransaction {
            // The updates queue is not cleared here, so rows already queued are still processed
            // later against the new cursor; new_message handling skips messages that already
            // exist.
            messageDao.clear()
            messageDao.deleteSeqsForAll()
            dialogDao.clear()
            userDao.clear()
            chatDao.clear()
            fileDao.clear()

            // users
            val userEntities = mutableListOf<UserEntity>()
            // A missing array is skipped, and entries that are not objects are dropped one by one
            // rather than failing the whole bootstrap.
            raw.optJSONArray("users")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { userEntities.add(toUserEntity(it, nowMillis)) }
                }
            }
            // Upserts are skipped for empty lists, so an empty section just leaves that table
            // empty after the clear.
            if (userEntities.isNotEmpty()) userDao.upsertAll(userEntities)

            // chats
            val chatEntities = mutableListOf<ChatEntity>()
            raw.optJSONArray("chats")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { chatEntities.add(toChatEntity(it, nowMillis)) }
                }
            }
            if (chatEntities.isNotEmpty()) chatDao.upsertAll(chatEntities)

            // dialogs
            val dialogEntities = mutableListOf<DialogEntity>()
            raw.optJSONArray("dialogs")?.let { arr ->
                for (i in 0 until arr.length()) {
                    arr.optJSONObject(i)?.let { dialogEntities.add(toDialogEntity(it, nowMillis)) }
                }
            }
            if (dialogEntities.isNotEmpty()) dialogDao.upsertAll(dialogEntities)
            dialogCount = dialogEntities.size

            // messages（dialog_id -> 消息列表） + message_seqs
            val messageEntities = mutableListOf<MessageEntity>()
            val seqEntities = mutableListOf<MessageSeqEntity>()
            // Bot status comes only from users in this same snapshot; a sender absent from the
            // users array is stored with PeerType.USER.
            val botIds = userEntities.filter { it.isBot }.map { it.userId }.toSet()
            raw.optJSONObject("messages")?.let { bundle ->
                for (key in bundle.keys()) {
                    // Keys of the messages object are dialog ids as strings; a key that does not
                    // parse as a Long drops that whole list.
                    val dialogId = key.toLongOrNull() ?: continue
                    val arr = bundle.optJSONArray(key) ?: continue
                    for (i in 0 until arr.length()) {
                        arr.optJSONObject(i)?.let { msg ->
                            messageEntities.add(toMessageEntity(msg, dialogId, nowMillis, botIds))
                            // Only messages with a positive seq get a message_seqs row; a seq of 0
                            // or missing leaves the message without one.
                            val msgSeq = msg.optLong("seq", 0L)
                            if (msgSeq > 0) seqEntities.add(
                                MessageSeqEntity(dialogId, msgSeq, WireJson.optLong(msg, "message_id"), MessageSeqEntity.STATE_OK),
                            )
                        }
                    }
                }
            }
            // Messages are upserted after their dialogs within the same transaction, so observers
            // never see messages without the rebuilt dialog list.
            if (messageEntities.isNotEmpty()) messageDao.upsertAll(messageEntities)
            // Seq rows are written with STATE_OK and the message id read again from the raw
            // message JSON.
            if (seqEntities.isNotEmpty()) messageDao.upsertSeqs(seqEntities)
            messageCount = messageEntities.size

            // 游标落地
            syncDao.upsertState(
                UpdatesStateEntity(
                    accountId = ACCOUNT_ID,
                    pts = pts,
                    qts = qts,
                    seq = seq,
                    date = date,
                    updatedAt = nowMillis,
                ),
            )
        }

        // Counts come from built entities, which include messages whose dialog key had no matching
        // dialog entry.
        KwLog.i(TAG, "bootstrap applied: $dialogCount dialogs, $messageCount messages, pts=$pts")
    }

    // ==================== 清空本地数据 ====================

    /**
     * 清空本地业务数据：messages / message_seqs / dialogs / users / chats /
     * files / updates / sync_state 全表清空，之后可由 [applyBootstrap] 重建。
     *
     * 单事务原子清空，防止半清状态下 UI 观察到不一致。
     */
    suspend fun wipeLocalData() {
        // Unlike applyBootstrap this also empties the updates queue and the sync_state row, so
        // hasSyncState returns false afterwards and gap checks are skipped until a new bootstrap.
        db.withTransaction {
            messageDao.clear()
            messageDao.deleteSeqsForAll()
            dialogDao.clear()
            userDao.clear()
            chatDao.clear()
            fileDao.clear()
            // Clearing the queue here keeps stale pending rows from being applied on top of a
            // later bootstrap.
            syncDao.clearUpdates()
            syncDao.clearState()
        }
        // Logged only after the transaction commits; a thrown exception skips it.
        KwLog.w(TAG, "local data wiped")
    }

    // ==================== 阶段 1：接收入队 ====================

    /**
     * 把一批远端更新写入中间表。
     *
     * 重复的 pts 不会重复入队（插入被忽略，返回 -1）。
     *
     * @return 本批次实际新入队的条数（重复被忽略的不计）
     */
    suspend fun receiveRemoteUpdates(updates: List<RemoteUpdate>, nowMillis: Long): Int {
        // An empty list returns 0 without opening a transaction.
        if (updates.isEmpty()) return 0
        // updateId is set to the pts, and every row starts pending with zero attempts and the same
        // createdAt for the whole batch.
        val entities = updates.map { u ->
            UpdateEntity(
                accountId = ACCOUNT_ID,
                pts = u.pts,
                ptsCount = u.ptsCount,
                updateType = u.type,
                payload = u.payload.toString(),
                updateId = u.pts,
                seq = u.seq,
                state = UpdateEntity.STATE_PENDING,
                attempts = 0,
                createdAt = nowMillis,
            )
        }
        // The count is taken inside the transaction so it matches exactly the rows this insert
        // wrote.
        return db.withTransaction {
            // Each returned id of -1 marks an insert that was ignored as a duplicate; for example
            // 5 updates with 2 duplicates return 3.
            val ids = syncDao.enqueueAll(entities)
            ids.count { it != -1L }
        }.also { inserted ->
            if (inserted < updates.size) {
                // Logged only when some rows were ignored, so a fully new batch produces no log
                // line.
                KwLog.d(TAG, "入队 $inserted/${updates.size}（${updates.size - inserted} 条重复）")
            }
        }
    }

    // ==================== 阶段 2：按顺序消费 ====================

    /**
     * 按批取 pending 更新逐条处理，直到队列取空或达到 [MAX_ROUNDS] 轮。
     *
     * 处理失败的递增 attempts，达到 5 次后标 failed。
     *
     * @return 本次消费的条数（含计入一次失败的条目，不含被延后的）
     */
    suspend fun processPending(nowMillis: Long): Int {
        // Counts rows that were either stored or charged one failed attempt; rows deferred by a
        // gap fetch are not counted.
        var doneCount = 0
        // 轮次上限，防止持续被延后的条目造成死循环
        var rounds = 0
        // The post-increment matters. If the queue empties in round k, the loop breaks with
        // rounds = k, which is at most MAX_ROUNDS. Only when all 30 rounds run does the failed
        // check leave rounds at MAX_ROUNDS + 1.
        while (rounds++ < MAX_ROUNDS) {
            // Peeking does not change the rows; a row leaves the pending state only when
            // processOne marks it done or failed, so a deferred row is read again in the next
            // round.
            val batch = syncDao.peekPending(UpdateEntity.STATE_PENDING, DEQUEUE_BATCH)
            if (batch.isEmpty()) break
            for (update in batch) {
                // Rows are handled one at a time in the order peekPending returns them; each
                // processOne call commits its own transaction, so a crash mid-batch keeps the rows
                // already finished.
                if (processOne(update, nowMillis)) doneCount++
            }
        }
        // rounds exceeds MAX_ROUNDS only when all rounds ran without finding an empty batch, so
        // this branch means the round cap stopped processing with rows possibly still pending.
        if (rounds > MAX_ROUNDS) {
            // The remaining count is read once for the log and is not returned to the caller.
            val remaining = syncDao.pendingCount(UpdateEntity.STATE_PENDING)
            KwLog.w(TAG, "processPending 达到轮次上限（$MAX_ROUNDS），剩余=$remaining")
        }
        // For example 45 pending rows with none deferred take three rounds (20, 20, 5), a fourth
        // empty peek ends the loop, and 45 is returned.
        return doneCount
    }

    /**
     * 处理单条 pending 更新：先做 **pts 连续性检测**（有缺口则补拉并延后本条），再分发落库；
     * 成功后在事务里出队并推进游标。分发失败则递增 attempts，达 5 次标 failed。
     *
     * @return false=本条因补拉被延后；true=本条已消费（成功落库或已计入一次失败）
     */
    private suspend fun processOne(update: UpdateEntity, nowMillis: Long): Boolean {
        // ---- 前置门闸：pts 连续性（仅对带 pts 的更新） ----
        if (!ensureContinuous(update, nowMillis)) return false

        // A false from dispatch means nothing was stored for this row, so only the attempts count
        // and state change below.
        if (!dispatch(update, nowMillis)) {
            // 处理失败未落库；递增 attempts，达上限标 failed
            val attempts = (syncDao.attemptsOf(update.id) ?: 0) + 1
            // Failures are counted from syncDao.attemptsOf, not from update.attempts, so counts
            // from earlier rounds in this call are included. The fifth failure marks the row failed
            // and it stops being retried.
            if (attempts >= UpdateEntity.MAX_ATTEMPTS) {
                // Reaching UpdateEntity.MAX_ATTEMPTS failures sets the row to failed without
                // moving the cursor past its pts.
                KwLog.e(TAG, "更新 id=${update.id} type=${update.updateType} 超过重试上限，丢弃")
                // A pending row below stays queued, and pruneOldUpdates clears only done rows.
                syncDao.setStateWithAttempts(update.id, UpdateEntity.STATE_FAILED, attempts)
            } else {
                KwLog.w(TAG, "更新 id=${update.id} 处理失败，第 $attempts 次重试")
                // The row stays pending with its new attempts count, so a later round of the same
                // call can pick it up again.
                syncDao.setStateWithAttempts(update.id, UpdateEntity.STATE_PENDING, attempts)
            }
            // The row is not deleted here. On a retry it stays pending with a higher attempts
            // count, so a later round can pick it up again. Each pick uses one of the five
            // chances.
            return true // 消耗掉一次机会
        }

        // 全部落库成功后，原子地删除 pending + 推进游标
        db.withTransaction {
            // 标记为已完成，避免重复消费
            syncDao.setState(update.id, UpdateEntity.STATE_DONE)
            // 仅当本条 pts 大于当前游标才推进，游标不回退
            if (update.pts > 0) {
                // The cursor is read inside the same transaction that writes it, so the
                // greater-than check and the write agree.
                val state = syncDao.getState(ACCOUNT_ID)
                // The strict greater-than keeps the cursor monotonic. Example: with the cursor at
                // 120, an overlapping update whose pts is 118 is dequeued but leaves pts at
                // 120.
                if (state != null && update.pts > state.pts) {
                    // sync_state 行由 applyBootstrap 建好，这里仅推进
                    syncDao.advanceCursors(
                        accountId = ACCOUNT_ID,
                        pts = update.pts,
                        qts = state.qts,
                        seq = state.seq,
                        date = state.date,
                        now = nowMillis,
                    )
                }
            }
        }
        // Reached only after the row is marked done and, if its pts is higher, the cursor has
        // moved to that pts.
        return true
    }

    /**
     * pts 连续性检测。返回 true=可继续落库；false=已补拉到新更新入队，本条延后到后续轮次处理。
     *
     * 连续性条件：`update.pts - pts_count ≤ local.pts`。条件满足 → 直接通过。
     * pts 缺口时调用 `sync.getDifference(from_pts=local.pts)` 拉取缺口区间的更新入队；
     * 补拉失败时延后本条；补拉无新更新时强制把游标对齐到本条起点。
     */
    private suspend fun ensureContinuous(update: UpdateEntity, nowMillis: Long): Boolean {
        // Rows without a positive pts or pts_count skip the gap check and are stored without it.
        if (update.pts <= 0 || update.ptsCount <= 0) return true   // 不带 pts 的类型不参与连续性

        // With no cursor row yet, for example before the first bootstrap, every update passes.
        val local = syncDao.getState(ACCOUNT_ID) ?: return true
        val localPts = local.pts
        // Example: local pts 100 and an update with pts 105 and pts_count 2 give start 103 > 100,
        // a gap of 101..102; pts 101 with count 1 gives start 100 and passes.
        val start = update.pts - update.ptsCount            // 本批覆盖区间的起始 pts
        if (start <= localPts) return true                  // 无缺口或重叠都可接受

        // pts 缺口：缺失区间为 [localPts+1, start-1]（闭区间）
        KwLog.w(TAG, "检测到 pts 缺口：本地=$localPts，收到=${update.pts}（count=${update.ptsCount}），缺失区间=${localPts}..${start - 1}")
        // The fetch starts at the local cursor, not at the gap start, so the returned updates can
        // include the deferred update itself, which receiveRemoteUpdates does not count twice.
        val filled = fetchDifference(localPts, nowMillis)
        // Returning false leaves this row pending and untouched. It is retried in a later round,
        // after the fetched updates have been queued alongside it, or after a failed fetch (-1).
        if (filled != 0) return false
        // Reached only when the fetch succeeded and queued nothing new, either because the server
        // returned none or only rows already queued.
        KwLog.w(TAG, "补拉无结果，强制对齐游标：$localPts → $start")
        // When the fetch queues nothing new, the cursor jumps to start so this update passes. The
        // missing range [localPts+1, start-1] is then skipped for good, and processOne moves the
        // cursor on to endPts.
        syncDao.advanceCursors(ACCOUNT_ID, start, local.qts, local.seq, local.date, nowMillis)
        // After this the update is stored, and processOne then moves pts from start to update.pts.
        return true
    }

    /**
     * 调用服务端 `sync.getDifference(from_pts)`，把返回的批量更新解码并批量入中间表。
     *
     * @return 新入队的更新条数；调用失败返回 -1
     */
    private suspend fun fetchDifference(fromPts: Long, nowMillis: Long): Int {
        // from_pts is sent as a string while limit is sent as a number.
        val params = JSONObject().apply {
            put("from_pts", fromPts.toString())
            put("limit", DIFF_LIMIT)
        }
        val raw = try {
            // Only the two exception types below are caught; any other exception from the call
            // reaches the caller of processPending or catchUpFromServer.
            socketClient.call("sync.getDifference", params)
        } catch (e: RemoteCallException) {
            // Remote errors and a missing connection both return -1. In ensureContinuous that
            // defers the update instead of skipping the gap.
            KwLog.w(TAG, "getDifference 失败：${e.code} ${e.message}")
            // -1 is distinct from 0 so ensureContinuous defers the update instead of aligning the
            // cursor.
            return -1
        } catch (e: SocketUnavailableException) {
            KwLog.w(TAG, "getDifference 失败：未连接")
            // A missing socket counts as a failed fetch, so the gap stays open until a later call
            // reconnects.
            return -1
        }

        // A response without an updates array returns 0, which ensureContinuous treats as nothing
        // to fetch and uses to align the cursor.
        val arr = raw.optJSONArray("updates") ?: return 0
        val updates = (0 until arr.length()).mapNotNull { i ->
            val u = arr.optJSONObject(i) ?: return@mapNotNull null
            // pts_count defaults to 1 here, and a missing payload becomes an empty object, which
            // new_message handling later drops for missing ids.
            RemoteUpdate(
                pts = WireJson.optLong(u, "pts"),
                ptsCount = u.optInt("pts_count", 1),
                seq = WireJson.optLong(u, "seq"),
                type = u.optString("type"),
                payload = u.optJSONObject("payload") ?: JSONObject(),
            )
        }
        // An array whose entries are all non-objects also returns 0 without touching the queue.
        if (updates.isEmpty()) return 0
        KwLog.i(TAG, "getDifference(from=$fromPts) 返回 ${updates.size} 条")
        // Only the newly queued updates count, so a difference made only of duplicates leads
        // ensureContinuous to align the cursor instead of deferring again.
        return receiveRemoteUpdates(updates, nowMillis)
    }

    /**
     * 公开入口：用本地游标向服务端追平（[fetchDifference] 的 public wrapper）。
     * 拉到的更新入队后由 [processPending] 落库。返回新入队的更新条数，调用失败返回 -1。
     */
    suspend fun catchUpFromServer(nowMillis: Long): Int {
        // Without a cursor row no request is made and 0 is returned, the same value as an empty
        // difference.
        val state = syncDao.getState(ACCOUNT_ID) ?: return 0
        return fetchDifference(state.pts, nowMillis)
    }

    /** 按更新类型分发到对应处理器。返回 true=成功落库。 */
    private suspend fun dispatch(update: UpdateEntity, nowMillis: Long): Boolean {
        // Only new_message and dialog_created have handlers; every other type string counts as
        // stored and moves the cursor past its pts.
        return when (update.updateType) {
            "new_message" -> handleNewMessage(update, nowMillis)
            "dialog_created" -> handleDialogCreated(update, nowMillis)
            else -> {
                // 未知类型：记录后按成功跳过（避免永远卡在队列）
                KwLog.w(TAG, "未处理的更新类型：${update.updateType}，已跳过")
                // Returning true means processOne marks the row done and the cursor can advance
                // over it.
                true
            }
        }
    }

    /**
     * 处理 `new_message` 更新：
     *  - `(dialog_id, message_id)` 重复 → 忽略（幂等）
     *  - 会话不存在 → 轻量建占位
     *  - 出站回声（`is_out=1`）→ 尝试按 `random_id` 把本地乐观消息原子转正（防双显）
     *  - 入站 → 更新置顶消息 + 未读 + 1；出站 → 仅更新置顶消息
     */
    private suspend fun handleNewMessage(update: UpdateEntity, nowMillis: Long): Boolean {
        // A payload that cannot be parsed returns true, so the row is marked done and the cursor
        // passes it without storing anything.
        val payload = runCatching { JSONObject(update.payload) }.getOrElse {
            KwLog.e(TAG, "new_message 负载解析失败，丢弃", it)
            return true // 解析失败按成功丢弃（重试也解不开），避免卡队列
        }

        // Ids are read through WireJson, and a zero dialog or message id ends the handler before
        // any write.
        val dialogId = WireJson.optLong(payload, "dialog_id")
        val messageId = WireJson.optLong(payload, "message_id")
        if (dialogId == 0L || messageId == 0L) {
            KwLog.e(TAG, "new_message 缺少 dialog_id/message_id，丢弃")
            return true
        }

        // Every read and write for one message shares this transaction, so the dialog placeholder,
        // message, seq row and dialog top update commit together.
        db.withTransaction {
            // 0) 幂等：已存在则忽略
            if (messageDao.get(dialogId, messageId) != null) {
                // Leaving the block early still returns true below, so a duplicate is marked done
                // like a stored message.
                KwLog.d(TAG, "重复的 new_message ${DialogId.toLogString(dialogId)}#$messageId，已忽略")
                return@withTransaction
            }

            val peerId = WireJson.optLong(payload, "peer_id")
            val peerType = payload.optInt("peer_type", 0)
            val senderId = WireJson.optLong(payload, "sender_user_id")
            // A missing date falls back to the current time in whole seconds, for example
            // 1,700,000,000,123 ms becomes 1,700,000,000.
            val date = payload.optInt("date", (nowMillis / 1000).toInt())
            val text = payload.optString("text", "")
            val contentType = payload.optInt("content_type", 0)
            val seq = WireJson.optLong(payload, "seq")
            val isOut = payload.optBoolean("is_out", false)
            // random_id stays null when absent, which disables the outgoing echo match below.
            val randomId = WireJson.optLongOrNull(payload, "random_id")

            // 1) 会话不存在 → 轻量建占位
            var dialog = dialogDao.get(dialogId)
            if (dialog == null) {
                // Peer id and type from the payload win when positive; otherwise they are taken
                // from the dialog id through DialogId.
                val effectivePeerId = if (peerId > 0) peerId else DialogId.peerId(dialogId)
                val effectiveType = if (peerType > 0) peerType else DialogId.typeCode(dialogId).toInt()
                dialog = DialogEntity(
                    dialogId = dialogId,
                    peerId = effectivePeerId,
                    peerType = effectiveType,
                    folderId = 0,
                    topMessageId = 0,
                    orderKey = 0,
                    updatedAt = nowMillis,
                )
                // The placeholder has top message 0 and order key 0; the steps below then set them
                // from this message.
                dialogDao.upsert(dialog)
                KwLog.i(TAG, "为更新补建会话 ${DialogId.toLogString(dialogId)}")
            }

            // 2) 出站回声：尝试原子转正本地乐观消息
            if (isOut && randomId != null) {
                val local = messageDao.findByRandomId(dialogId, randomId)
                // Only a local message that still has a pending local id is confirmed; one already
                // confirmed falls through to the normal insert below.
                if (local != null && MessageEntity.isLocalPendingId(local.messageId)) {
                    // The local row is given the server id, SENT state, the server date and seq in
                    // place, instead of a second row being inserted.
                    messageDao.confirmLocalMessage(
                        dialogId = dialogId,
                        localMessageId = local.messageId,
                        serverMessageId = messageId,
                        sendState = SendState.SENT.code,
                        date = date,
                        seq = seq,
                        null,
                    )
                    // As with the normal path, a seq row is written only for a positive seq.
                    if (seq > 0) {
                        messageDao.upsertSeqs(listOf(MessageSeqEntity(dialogId, seq, messageId, MessageSeqEntity.STATE_OK)))
                    }
                    // 仅当本地 id 是当前置顶时才换上服务端 id
                    if (dialog.topMessageId == local.messageId) {
                        // The order key is rebuilt from the pin flag, the server date and the
                        // server id, so the dialog sorts by the confirmed message.
                        val orderKey = DialogOrder.build(dialog.isPinned, date, messageId)
                        dialogDao.updateTopMessage(dialogId, messageId, orderKey, nowMillis)
                    }
                    KwLog.d(TAG, "本地乐观消息已转正：${local.messageId} → $messageId")
                    // Skips the normal insert so the confirmed message is not stored a second
                    // time.
                    return@withTransaction
                }
                // 找不到待确认的本地消息 → 走下方普通入站逻辑
            }

            // 3) 普通消息入库（入站或无法匹配的回声）
            val fromId = if (senderId != 0L) {
                // Bot status comes from the locally stored user; an unknown sender is treated as a
                // regular user.
                val isBot = userDao.get(senderId)?.isBot == true
                DialogId.of(senderId, if (isBot) PeerType.BOT else PeerType.USER)
            } else 0L

            // Messages from this path always get SENT state, and a zero sender id gives
            // senderDialogId 0.
            messageDao.upsert(
                MessageEntity(
                    dialogId = dialogId,
                    messageId = messageId,
                    seq = seq,
                    senderDialogId = fromId,
                    date = date,
                    isOut = isOut,
                    contentType = contentType,
                    text = text,
                    sendState = SendState.SENT.code,
                    randomId = randomId,
                ),
            )
            // The seq row is written after the message so both share the transaction and the same
            // ids.
            if (seq > 0) {
                messageDao.upsertSeqs(listOf(MessageSeqEntity(dialogId, seq, messageId, MessageSeqEntity.STATE_OK)))
            }
            // The order key uses the same pin flag, date and message id inputs as toDialogEntity
            // uses for bootstrap dialogs.
            val orderKey = DialogOrder.build(dialog.isPinned, date, messageId)
            if (isOut) {
                // 出站：推进置顶，不加未读
                dialogDao.updateTopMessage(dialogId, messageId, orderKey, nowMillis)
            } else {
                // 入站：推进置顶 + 未读 + 1
                dialogDao.incrementUnread(dialogId, messageId, orderKey, nowMillis)
            }
        }

        // This line also runs after a duplicate or a confirmed echo, since both leave only the
        // transaction block.
        KwLog.d(TAG, "已处理 new_message ${DialogId.toLogString(dialogId)}#$messageId")
        return true
    }

    /**
     * 处理 `dialog_created` 更新：本地无此会话时建会话。
     * unread 由后续 `new_message` 累加，这里只建元数据。
     */
    private suspend fun handleDialogCreated(update: UpdateEntity, nowMillis: Long): Boolean {
        // Parse failures and a missing dialog id both return true, so the row is marked done
        // without storing anything.
        val payload = runCatching { JSONObject(update.payload) }.getOrElse {
            KwLog.e(TAG, "dialog_created 负载解析失败，丢弃", it)
            return true
        }
        // A zero dialog id is treated as missing; peer id and type below may still be zero and
        // fall back to values from the dialog id.
        val dialogId = WireJson.optLong(payload, "dialog_id")
        if (dialogId == 0L) {
            KwLog.e(TAG, "dialog_created 缺少 dialog_id，丢弃")
            return true
        }
        // A missing peer_type reads as 0, which later selects the type taken from the dialog id.
        val peerId = WireJson.optLong(payload, "peer_id")
        val peerType = payload.optInt("peer_type", 0)

        // The peer profile and the new dialog commit together, so a dialog is never shown without
        // its peer data from this update.
        db.withTransaction {
            // The peer profile, when carried, is stored first so the new dialog shows its name.
            payload.optJSONObject("peer")?.let { handleDialogCreated(it, peerType, nowMillis, dialogId, peerId) }
            // An existing dialog is left as it is, so repeated dialog_created rows make no further
            // changes.
            val existing = dialogDao.get(dialogId)
            // The new dialog starts with no unread counts and order key 0 until a new_message sets
            // its top message.
            if (existing == null) {
                val effectivePeerId = if (peerId > 0) peerId else DialogId.peerId(dialogId)
                val effectiveType = if (peerType > 0) peerType else DialogId.typeCode(dialogId).toInt()
                dialogDao.upsert(
                    DialogEntity(
                        dialogId = dialogId,
                        peerId = effectivePeerId,
                        peerType = effectiveType,
                        folderId = 0,
                        topMessageId = 0,
                        lastReadInbox = 0,
                        lastReadOutbox = 0,
                        unreadCount = 0,
                        unreadMentionsCount = 0,
                        isPinned = false,
                        isMuted = false,
                        draftText = null,
                        orderKey = 0,
                        updatedAt = nowMillis,
                    ),
                )
                // Logged only when a dialog was actually created.
                KwLog.i(TAG, "dialog_created 建会话 ${DialogId.toLogString(dialogId)}")
            }
        }
        // Always true: every path either stores the dialog, finds it present or drops a bad
        // payload.
        return true
    }

    /**
     * 清理已完成的历史更新（done 状态且早于保留窗口），防止中间表无限膨胀。
     */
    suspend fun pruneOldUpdates(nowMillis: Long) {
        // Only done rows that are older than the window are removed. Pending and failed rows are
        // kept.
        syncDao.pruneDone(UpdateEntity.STATE_DONE, nowMillis - UPDATE_RETENTION_MS)
    }

    // ==================== 观察性 ====================

    /** 剩余待处理更新数，用于 UI 展示同步进度/调试。 */
    fun observePendingCount(): Flow<Int> = syncDao.observePendingCount(UpdateEntity.STATE_PENDING)

    /** 最近的更新记录，用于调试面板。 */
    fun observeRecentUpdates(limit: Int = 20): Flow<List<UpdateEntity>> = syncDao.observeRecent(limit)

    /** 当前同步游标（可空，未首次同步前为 null）。 */
    fun observeSyncState(): Flow<UpdatesStateEntity?> = syncDao.observeState(ACCOUNT_ID)

    /** 一次性统计本地各表数量、待处理更新数与当前游标。 */
    suspend fun localStats(): LocalStats = LocalStats(
        dialogCount = dialogDao.count(),
        messageCount = messageDao.count(),
        userCount = userDao.count(),
        chatCount = chatDao.count(),
        pendingUpdates = syncDao.pendingCount(UpdateEntity.STATE_PENDING),
        cursorPts = syncDao.getState(ACCOUNT_ID)?.pts ?: 0L,
    )

    /** 本地缓存统计，供调试面板展示。 */
    data class LocalStats(
        val dialogCount: Int,
        val messageCount: Int,
        val userCount: Int,
        val chatCount: Int,
        val pendingUpdates: Int,
        val cursorPts: Long,
    )

    // ==================== DTO 映射（bootstrap 落地用） ====================

    internal fun toUserEntity(json: JSONObject, nowMillis: Long): UserEntity {
        // A missing user_id reads as 0 and is stored under that id.
        val id = WireJson.optLong(json, "user_id")
        // The first name falls back to display_name and then to a generated label, so
        // {"user_id":7} gets "用户 7"; contact and blocked flags always start false.
        return UserEntity(
            userId = id,
            firstName = json.optString("first_name").takeIf { isRealString(it) }
                ?: json.optString("display_name").takeIf { isRealString(it) }
                ?: "用户 $id",
            lastName = json.optString("last_name").takeIf { isRealString(it) },
            username = json.optString("username").takeIf { isRealString(it) },
            phone = json.optString("phone").takeIf { isRealString(it) },
            photoId = WireJson.optLong(json, "photo_id"),
            statusType = json.optInt("status_type", 0),
            lastSeen = json.optInt("last_seen", 0),
            isBot = json.optBoolean("is_bot", false),
            isContact = false,
            isBlocked = false,
            updatedAt = nowMillis,
        )
    }

    /**
     * A missing chat_id reads as 0 and is stored under that id.
     */
    internal fun toChatEntity(json: JSONObject, nowMillis: Long): ChatEntity {
        val id = WireJson.optLong(json, "chat_id")
        // The title falls back to a fixed label when absent, and photoId is always 0 regardless of
        // the JSON.
        return ChatEntity(
            chatId = id,
            title = json.optString("title").takeIf { isRealString(it) } ?: "群组",
            username = json.optString("username").takeIf { isRealString(it) },
            photoId = 0,
            participantCount = json.optInt("participant_count", 0),
            isMegagroup = json.optBoolean("is_megagroup", false),
            isBroadcast = json.optBoolean("is_broadcast", false),
            isVerified = json.optBoolean("is_verified", false),
            date = json.optInt("date", 0),
            updatedAt = nowMillis,
        )
    }

    /**
     * Unread counts, read markers and the draft are taken from the server as given.
     */
    private fun toDialogEntity(json: JSONObject, nowMillis: Long): DialogEntity {
        val dialogId = WireJson.optLong(json, "dialog_id")
        val isPinned = json.optBoolean("is_pinned", false)
        val topMessageId = WireJson.optLong(json, "top_message_id")
        // The order key combines the pin flag, top_message_date and the top message id, so a
        // missing date sorts the dialog with date 0.
        return DialogEntity(
            dialogId = dialogId,
            peerId = WireJson.optLong(json, "peer_id"),
            peerType = json.optInt("peer_type", 0),
            folderId = json.optInt("folder_id", 0),
            topMessageId = topMessageId,
            lastReadInbox = WireJson.optLong(json, "last_read_inbox"),
            lastReadOutbox = WireJson.optLong(json, "last_read_outbox"),
            unreadCount = json.optInt("unread_count", 0),
            unreadMentionsCount = json.optInt("unread_mentions", 0),
            isPinned = isPinned,
            isMuted = json.optBoolean("is_muted", false),
            draftText = json.optString("draft_text").takeIf { isRealString(it) },
            orderKey = DialogOrder.build(isPinned, json.optInt("top_message_date", 0), topMessageId),
            updatedAt = nowMillis,
        )
    }

    /**
     * dialogId comes from the bundle key rather than the message JSON, and botIds decides whether
     * the sender id is built as a bot or a user dialog id.
     */
    private fun toMessageEntity(json: JSONObject, dialogId: Long, nowMillis: Long, botIds: Set<Long>): MessageEntity {
        val senderId = WireJson.optLong(json, "sender_user_id")
        val messageId = WireJson.optLong(json, "message_id")
        // Text passes through isRealString, so an empty, blank or "null" text is stored as null;
        // sendState is always SENT.
        return MessageEntity(
            dialogId = dialogId,
            messageId = messageId,
            seq = WireJson.optLong(json, "seq"),
            senderDialogId = if (senderId != 0L) DialogId.of(senderId, if (senderId in botIds) PeerType.BOT else PeerType.USER) else 0L,
            date = json.optInt("date", 0),
            editDate = json.optInt("edit_date", 0),
            isOut = json.optBoolean("is_out", false),
            contentType = json.optInt("content_type", 0),
            text = json.optString("text").takeIf { isRealString(it) },
            mediaFileId = WireJson.optLong(json, "media_file_id"),
            replyToMsgId = WireJson.optLong(json, "reply_to_msg_id"),
            forwardFromDialogId = WireJson.optLong(json, "fwd_dialog_id"),
            forwardFromMsgId = WireJson.optLong(json, "fwd_msg_id"),
            views = json.optInt("views", 0),
            sendState = SendState.SENT.code,
            randomId = WireJson.optLongOrNull(json, "random_id"),
        )
    }

    /** 非空、非空白，且不是 JSON null 被转成的 "null" 字符串。 */
    private fun isRealString(value: String?): Boolean = !value.isNullOrBlank() && value != "null"
}
