/*
 * One decoded update: its counters, type tag and JSON payload.
 */
package com.cyvarel.chat.data.network

import org.json.JSONObject

data class RemoteUpdate(
    val pts: Long,
    val ptsCount: Int,
    val seq: Long,
    val type: String,
    val payload: JSONObject,
)
