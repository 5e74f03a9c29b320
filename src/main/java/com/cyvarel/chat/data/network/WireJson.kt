/*
 * Builds outgoing request and ping text, and turns incoming JSON text into WireFrame values.
 * decode picks the frame kind by the first check that matches. Any object with an "ok" key becomes
 * a Response whatever its "type" is. Otherwise "type" selects update, pong or authenticated, and
 * anything else is logged and returned as null. Ids and counters are read through optLong, so they
 * may arrive as numbers or numeric strings.
 */
package com.cyvarel.chat.data.network

import com.cyvarel.chat.core.util.KwLog
import org.json.JSONArray
import org.json.JSONObject

object WireJson {
    private const val TAG = "WireJson"

    fun encodeRequest(
        requestId: Long,
        method: String,
        params: JSONObject,
    ): String =
        JSONObject()
            .put("req_id", requestId)
            .put("method", method)
            .put("params", params)
            .toString()

    fun encodePing(): String =
        JSONObject()
            .put("type", "ping")
            .toString()

    fun decode(raw: String): WireFrame? {
        // Text that is not a JSON object yields null instead of throwing.
        val json = runCatching { JSONObject(raw) }.getOrElse { return null }
        return when {
            // optString gives an empty string, not null, when an error object lacks "code" or
            // "message". The result is null only when "error" itself is absent.
            json.has("ok") -> WireFrame.Response(
                requestId = if (json.has("req_id") && !json.isNull("req_id")) json.optLong("req_id") else null,
                ok = json.optBoolean("ok", false),
                result = json.optJSONObject("result"),
                errorCode = json.optJSONObject("error")?.optString("code"),
                errorMessage = json.optJSONObject("error")?.optString("message"),
            )

            json.optString("type") == "update" -> {
                // A missing updates array gives an empty push. Entries that are not objects are
                // skipped by mapNotNull.
                val updates = json.optJSONArray("updates") ?: JSONArray()
                WireFrame.UpdatePush(
                    (0 until updates.length()).mapNotNull { index ->
                        updates.optJSONObject(index)?.let(::parseUpdate)
                    },
                )
            }

            json.optString("type") == "pong" -> WireFrame.Pong(json.optLong("ts", 0L))
            // When the state object is missing, every counter and the date default to zero.
            json.optString("type") == "authenticated" -> {
                val state = json.optJSONObject("state")
                WireFrame.Authenticated(
                    accountId = optLong(json, "account_id"),
                    state = RemoteState(
                        pts = state?.let { optLong(it, "pts") } ?: 0L,
                        qts = state?.let { optLong(it, "qts") } ?: 0L,
                        seq = state?.let { optLong(it, "seq") } ?: 0L,
                        date = state?.optInt("date", 0) ?: 0,
                    ),
                )
            }
            else -> {
                KwLog.w(TAG, "unknown frame type: ${json.optString("type")}")
                null
            }
        }
    }

    /**
     * pts_count defaults to 1 when absent. A missing payload becomes an empty object, so the field
     * is never null.
     */
    private fun parseUpdate(json: JSONObject): RemoteUpdate = RemoteUpdate(
        pts = optLong(json, "pts"),
        ptsCount = json.optInt("pts_count", 1),
        seq = optLong(json, "seq"),
        type = json.optString("type"),
        payload = json.optJSONObject("payload") ?: JSONObject(),
    )

    // Accepts both numeric values and numeric strings.
    fun optLong(obj: JSONObject, key: String, fallback: Long = 0L): Long = when {
        // Numbers are truncated by toLong, so 3.7 gives 3. The string "42" gives 42, while "4x" or
        // a boolean gives the fallback.
        !obj.has(key) || obj.isNull(key) -> fallback
        else -> when (val value = obj.opt(key)) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull() ?: fallback
            else -> fallback
        }
    }

    /**
     * Parses like optLong, but reports absence, JSON null or non-numeric text as null instead of a
     * fallback.
     */
    fun optLongOrNull(obj: JSONObject, key: String): Long? {
        if (!obj.has(key) || obj.isNull(key)) return null
        return when (val value = obj.opt(key)) {
            is Number -> value.toLong()
            is String -> value.toLongOrNull()
            else -> null
        }
    }
}
