package com.yandex.passport.internal.push

import android.net.Uri
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.di.PassportDi
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.internal.provider.InternalProvider
import example.passport.PassportBackendRule
import example.push.PushTransport
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ContentProviderCaller
import unnamed.idleUntil

/**
 * P13: a sign-in through the process component of the program's start subscribes the account to the pushes of
 * the device's token at the backend (the push feature's default manager), also one through the API (the provider
 * serves it on the same component); a new token (OnInstanceIdTokenRefresh, as the host forwards it) takes the old
 * one's place; a removed account is taken off its pushes at the backend (PassportApi.removeAccount).
 */
@RunWith(RobolectricTestRunner::class)
class PushSubscriptionTest {
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun aSignedInAccountIsSubscribedAndANewTokenReplacesTheOld() {
        backend.server.addAccount("nina", "pw-7", "Nina")
        val app = RuntimeEnvironment.getApplication()
        val component = PassportDi.getPassportProcessGlobalComponent()
        val transport = component.properties.senderIdResolver as PushTransport

        runBlocking {
            component.loginController.authorizeByUserCredentials(
                UserCredentials(Environment.PRODUCTION, "nina", "pw-7", null), AnalyticsFromValue.AUTH
            )
        }.getOrThrow()
        val token = transport.resolveSenderId(PRODUCTION_SENDER)
        val end = System.currentTimeMillis() + 20_000
        while (backend.server.pushTokenOf("nina") != token) {
            assertTrue("not subscribed", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }

        val newToken = transport.refreshToken(PRODUCTION_SENDER)
        MethodDispatcher(ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app))))
            .dispatchBlocking(ApiMethod2.OnInstanceIdTokenRefreshMethod).getOrThrow()
        assertEquals(newToken, backend.server.pushTokenOf("nina"))
    }

    @Test
    fun aSignInThroughTheApiIsSubscribedAndTheAccountsRemovalUnsubscribesIt() {
        val uid = backend.signIn("oleg", "pw-8", "Oleg")
        val app = RuntimeEnvironment.getApplication()
        val transport = PassportDi.getPassportProcessGlobalComponent().properties.senderIdResolver as PushTransport

        val token = transport.resolveSenderId(PRODUCTION_SENDER)
        val end = System.currentTimeMillis() + 20_000
        while (backend.server.pushTokenOf("oleg") != token) {
            assertTrue("not subscribed", System.currentTimeMillis() < end)
            Thread.sleep(20)
        }

        PassportApiFactory.create(app).removeAccount(uid)
        idleUntil { backend.server.pushTokenOf("oleg") == null }
    }

    private companion object {
        const val PRODUCTION_SENDER = "1087931301371"
    }
}
