/*
 * Holds the remote counters pts, qts and seq with an integer date.
 */
package com.cyvarel.chat.data.network

data class RemoteState(
    val pts: Long,
    val qts: Long,
    val seq: Long,
    val date: Int,
)
