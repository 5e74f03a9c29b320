package com.cyvarel.chat.data.repository

import com.cyvarel.chat.data.local.entity.UpdateEntity

internal suspend fun SyncRepository.processOne(upd: UpdateEntity, now: Long) {
    // The row is marked done before the cursors move.
    syncDao.setState(upd.id, UpdateEntity.STATE_DONE)
    // Updates with pts 0 leave the sync cursors unchanged; the cursor row is account 0.
    if (upd.pts > 0) {
        syncDao.advanceCursors(accountId = 0, pts = upd.pts, qts = upd.qts, seq = upd.seq, date = (now / 1000).toInt(), now = now)
    }
}
