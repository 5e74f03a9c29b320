/*
 * Applies a dialog-created update: stores the peer's user or chat row if one is given, then
 * creates a dialog row only when none exists, so a repeated update changes no existing dialog.
 */
package com.cyvarel.chat.data.repository

import com.cyvarel.chat.core.util.DialogId
import com.cyvarel.chat.core.util.DialogOrder
import com.cyvarel.chat.core.util.KwLog
import com.cyvarel.chat.core.util.PeerType
import com.cyvarel.chat.data.local.entity.DialogEntity
import org.json.JSONObject

internal suspend fun SyncRepository.handleDialogCreated(
    peer: JSONObject?, peerTypeCode: Int, now: Long, dialogId: Long, peerId: Long
) {
    if (peer != null) {
        // Other type codes store no peer row.
        when (peerTypeCode) {
            // User, bot and chat rows are stored as given.
            PeerType.USER.codeInt, PeerType.BOT.codeInt -> userDao.upsert(toUserEntity(peer, now))
            PeerType.GROUP.codeInt, PeerType.CHANNEL.codeInt -> chatDao.upsert(toChatEntity(peer, now))
        }
    }
    if (dialogDao.get(dialogId) == null) {
        // A peer id or type of zero or less is derived from the dialog id; the order key uses now
        // in seconds, unpinned.
        dialogDao.upsert(
            DialogEntity(
                dialogId = dialogId,
                peerId = if (peerId > 0) peerId else DialogId.peerId(dialogId),
                peerType = if (peerTypeCode > 0) peerTypeCode else DialogId.typeCode(dialogId).toInt(),
                topMessageId = 0,
                orderKey = DialogOrder.build(pinned = false, msgDate = (now / 1000).toInt(), id = 0L),
                updatedAt = now
            )
        )
        KwLog.i("SyncRepository", "由更新创建会话 ${DialogId.toLogString(dialogId)}")
    }
}
