/*
 * Builds the unsubscribe request and runs execute for uid 42 in production with a master token. It
 * checks the parsed status and what the recording backend saw: the path, the authorization header
 * and the form body.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.entities.PassportUid
import example.passport.BackendRequestParts
import example.passport.RecordingBackendRule
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** P13: a uid is unsubscribed from pushes with the master token in the authorization header. */
@RunWith(RobolectricTestRunner::class)
class PushUnsubscribeRequestTest {
    @get:Rule
    val backend = RecordingBackendRule("{\"status\":\"ok\"}")

    @Test
    fun unsubscribeSendsTheUidWithTheMasterToken() = runBlocking {
        BackendRequestParts().use { parts ->
            val request = PushUnsubscribeRequest(
                parts.dispatchers, parts.okHttpCall, parts.safeRunner,
                PushUnsubscribeRequest.RequestFactory(parts.requests, parts.analyticsHelper, parts.commonQuery)
            )

            val result = request.execute(
                Environment.PRODUCTION, MasterToken("master-42"), PassportUid.create(Environment.PRODUCTION, 42L)
            )

            assertEquals("ok", result.getOrThrow().status)
            assertEquals("/1/bundle/push/unsubscribe/", backend.path)
            // The master token travels in a header as "OAuth " followed by the token's text, not
            // in the body.
            assertEquals("OAuth master-42", backend.header("Ya-Consumer-Authorization"))
            // The body is form-encoded, so it is split on & and the uid pair is found regardless
            // of the order of the other fields.
            assertTrue(backend.body!!.split("&").contains("uid=42"))
        }
    }
}
