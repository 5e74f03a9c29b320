/*
 * The four frame kinds WireJson.decode can return: a request response, a batch of pushed updates,
 * a pong timestamp, or an authentication result with account id and state.
 */
package com.cyvarel.chat.data.network

import org.json.JSONObject

sealed interface WireFrame {
    data class Response(
        val requestId: Long?,
        val ok: Boolean,
        val result: JSONObject?,
        val errorCode: String?,
        val errorMessage: String?,
    ) : WireFrame

    data class UpdatePush(
        val updates: List<RemoteUpdate>,
    ) : WireFrame

    data class Pong(
        val ts: Long,
    ) : WireFrame

    data class Authenticated(
        val accountId: Long,
        val state: RemoteState,
    ) : WireFrame
}
