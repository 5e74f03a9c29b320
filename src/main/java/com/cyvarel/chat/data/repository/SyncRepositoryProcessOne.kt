package com.cyvarel.chat.data.repository

import com.cyvarel.chat.data.local.entity.UpdateEntity

internal suspend fun SyncRepository.processOne(upd: UpdateEntity, now: Long) {
    // State 2 is set before the cursors move.
    syncDao.setState(upd.id, 2)
    // Updates with pts 0 leave the sync cursors unchanged; userPts is passed as 0 while upd.pts is
    // written as chatPts.
    if (upd.pts > 0) {
        syncDao.advanceCursors(userPts = 0, chatPts = upd.pts, qts = upd.qts, seq = upd.seq, date = (now / 1000).toInt(), nowMs = now)
    }
}
