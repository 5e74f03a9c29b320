/*
 * Checks WireJson without any network: decode turns raw text frames into WireFrame subtypes,
 * optLong reads numbers leniently, and encodeRequest and encodePing build outgoing frames. Each
 * test hands over a literal JSON string and asserts the typed fields, the defaults, or null for a
 * frame that is dropped.
 */
package com.cyvarel.chat.data.network

import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The wire rules every job rests on, through the app's own WireJson. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WireJsonTest {
    @Test
    fun responsesCarryResultOrError() {
        // req_id is the string "7" here and the number 8 in the error case below, and both decode
        // to a Long.
        val ok = WireJson.decode("""{"req_id":"7","ok":true,"result":{"token":"t"}}""") as WireFrame.Response
        assertEquals(7L, ok.requestId)
        assertTrue(ok.ok)
        assertEquals("t", ok.result!!.getString("token"))
        assertNull(ok.errorCode)

        val err = WireJson.decode("""{"req_id":8,"ok":false,"error":{"code":"BAD_CREDENTIALS","message":"用户名或密码错误"}}""")
            as WireFrame.Response
        assertEquals(false, err.ok)
        assertEquals("BAD_CREDENTIALS", err.errorCode)
        assertEquals("用户名或密码错误", err.errorMessage)
        // An error response carries a code and a message but no result.
        assertNull(err.result)
    }

    @Test
    fun updatePushFillsDefaultsAndDropsNonObjects() {
        // The updates array holds two objects with a bare 3 between them, and the 3 is dropped,
        // leaving two updates. The first has only pts "5" and a type, so ptsCount defaults to 1
        // and payload to an empty object. The second keeps its own pts_count of 2 and its payload.
        val push = WireJson.decode(
            """{"type":"update","updates":[{"pts":"5","type":"new_message"},3,{"pts":9,"pts_count":2,"seq":4,"type":"x","payload":{"a":1}}]}""",
        ) as WireFrame.UpdatePush
        assertEquals(2, push.updates.size)
        val first = push.updates[0]
        assertEquals(5L, first.pts)
        assertEquals(1, first.ptsCount)
        assertEquals(0, first.payload.length())
        assertEquals(2, push.updates[1].ptsCount)
        assertEquals(1, push.updates[1].payload.getInt("a"))
        // An update frame with no updates array decodes to an empty list, not null.
        assertEquals(0, (WireJson.decode("""{"type":"update"}""") as WireFrame.UpdatePush).updates.size)
    }

    @Test
    fun pongAndAuthenticatedFrames() {
        assertEquals(WireFrame.Pong(42L), WireJson.decode("""{"type":"pong","ts":42}"""))
        val auth = WireJson.decode("""{"type":"authenticated","account_id":"3"}""") as WireFrame.Authenticated
        assertEquals(3L, auth.accountId)
        // An authenticated frame that has no state fields gets a RemoteState of four zeros.
        assertEquals(RemoteState(0, 0, 0, 0), auth.state)
    }

    @Test
    fun unknownOrMalformedFramesAreDropped() {
        // An unknown type, text that is not JSON and a top-level JSON array all give null rather
        // than an exception.
        assertNull(WireJson.decode("""{"type":"mystery"}"""))
        assertNull(WireJson.decode("not json"))
        assertNull(WireJson.decode("[1,2]"))
    }

    @Test
    fun optLongReadsNumbersAndNumericStrings() {
        val json = JSONObject("""{"n":12,"s":"34","bad":"4x","flag":true,"nil":null}""")
        assertEquals(12L, WireJson.optLong(json, "n"))
        assertEquals(34L, WireJson.optLong(json, "s"))
        // A malformed numeric string, a boolean and a JSON null each fall back to the default
        // passed in, here -1.
        assertEquals(-1L, WireJson.optLong(json, "bad", -1L))
        assertEquals(-1L, WireJson.optLong(json, "flag", -1L))
        assertEquals(-1L, WireJson.optLong(json, "nil", -1L))
        // optLongOrNull returns null for an absent key and otherwise parses like optLong.
        assertNull(WireJson.optLongOrNull(json, "missing"))
        assertEquals(34L, WireJson.optLongOrNull(json, "s"))
    }

    @Test
    fun requestsAreEncodedWithReqIdMethodAndParams() {
        val frame = JSONObject(WireJson.encodeRequest(5L, "users.me", JSONObject().put("x", 1)))
        assertEquals(5L, frame.getLong("req_id"))
        assertEquals("users.me", frame.getString("method"))
        assertEquals(1, frame.getJSONObject("params").getInt("x"))
        assertEquals("ping", JSONObject(WireJson.encodePing()).getString("type"))
    }
}
