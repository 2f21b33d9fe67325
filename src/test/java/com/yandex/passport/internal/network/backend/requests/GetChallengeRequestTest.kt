/*
 * Builds the challenge request from the shared request parts and invokes it once against a
 * recording backend that answers with a fixed JSON body. It then checks both directions: the
 * fields parsed from that answer, and the path and JSON body the request actually sent.
 */
package com.yandex.passport.internal.network.backend.requests

import com.yandex.passport.common.url.CommonUrl
import example.passport.BackendRequestParts
import example.passport.RecordingBackendRule
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.UUID

/** The challenge request posts the device and app facts as JSON (urls as text) and reads the score back. */
@RunWith(RobolectricTestRunner::class)
class GetChallengeRequestTest {
    /**
     * The canned answer has action ALLOW and a single tag with a url. The test reads back only
     * those two values; the other fields just have to be present in the body.
     */
    @get:Rule
    val backend = RecordingBackendRule(
        "{\"action\":\"ALLOW\",\"tags\":[{\"url\":\"https://challenge.example/1\"}],\"reason\":\"\"," +
            "\"risk_score\":3,\"rule_score\":0,\"status\":\"ok\",\"tx_id\":\"tx-1\"}"
    )

    @Test
    fun paramsGoAsJsonAndTheScoreComesBack() = runBlocking {
        BackendRequestParts().use { parts ->
            val request = GetChallengeRequest(
                parts.dispatchers, parts.okHttpCall, parts.safeRunner,
                GetChallengeRequest.RequestFactory(parts.requests, parts.commonQuery)
            )
            // A fixed UUID keeps the expected extid known in advance. Its toString gives the same
            // lowercase hyphenated text that the request is expected to send.
            val extId = UUID.fromString("123e4567-e89b-12d3-a456-426614174000")

            val result = request.invoke(
                GetChallengeRequest.Params(
                    osVersion = "14", appId = "app.host", appVersion = "1.0", passportVersion = "7.31.0", uid = "42",
                    returnUrl = CommonUrl("https://return.example/done"), clientTokenString = "client-token", extUuid = extId,
                )
            ).getOrThrow()

            assertEquals("ALLOW", result.action)
            assertEquals("https://challenge.example/1", result.tags.single().url.urlString)
            assertEquals("/external-score", backend.path)
            // The !! turns a missing recorded body into a test failure before any field is read.
            val sent = JSONObject(backend.body!!)
            // retpath carries the CommonUrl as its plain url text, not as a nested object.
            assertEquals("https://return.example/done", sent.getString("retpath"))
            assertEquals(extId.toString(), sent.getString("extid"))
            assertEquals("42", sent.getString("uid"))
            // Only the given params reach the body, so no environment key may appear in it.
            assertFalse(sent.has("environment"))
        }
    }
}
