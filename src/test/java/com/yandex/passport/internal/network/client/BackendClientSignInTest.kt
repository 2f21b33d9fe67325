/*
 * Takes the process component's client for production and starts an authorization for an account
 * added to the rule's server. It then tries a wrong and a right password on the same track id. The
 * wrong one must surface as a MessageNetworkException whose message is the backend's error code,
 * and the right one must yield a master token.
 */
package com.yandex.passport.internal.network.client

import android.net.Uri
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.network.exception.MessageNetworkException
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The backend client the process component builds (through the network module) signs in with a login and
 * password on the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class BackendClientSignInTest {
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun passwordSignInGivesTheMasterTokenAndAWrongPasswordTheBackendError() {
        backend.server.addAccount("nina", "pass-11", "Nina")
        val client = PassportDi.getPassportProcessGlobalComponent().clientChooser.getClient(Environment.PRODUCTION)

        // The start answer's track id.
        val trackId = client.startAuthorization(
            "nina", false, false, null, "en", null, null, Uri.parse("https://example.test/retpath"), null
        ).trackId
        // runCatching keeps the expected failure as a value so its type and message can be
        // checked. The cast throws if the failure is missing or of another type.
        val wrong = runCatching { client.authorizeByPassword(trackId, "pass-12", null, null, "app-client", AnalyticsFromValue.AUTH) }
        assertEquals("password.not_matched", (wrong.exceptionOrNull() as MessageNetworkException).message)

        // The track stays usable after the failed attempt: the same track id now succeeds.
        val auth = client.authorizeByPassword(trackId, "pass-11", null, null, "app-client", AnalyticsFromValue.AUTH)
        assertTrue(auth.masterToken.value!!.startsWith("master-"))
    }
}
