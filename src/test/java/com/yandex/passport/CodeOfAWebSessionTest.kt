/*
 * Checks that a web session cookie sent through the content provider is exchanged for a code
 * belonging to that session's account and this app's production client. The code then signs the
 * account in on the device. A cookie with a session the backend never issued fails with
 * InvalidCookieException.
 */
package com.yandex.passport

import android.net.Uri
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import config.PassportConfig
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.api.exception.InvalidCookieException
import com.yandex.passport.internal.provider.InternalProvider
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ContentProviderCaller

/** GetCodeByCookie against the stand-in backend: the code of a web session signs its account in. */
@RunWith(RobolectricTestRunner::class)
class CodeOfAWebSessionTest {
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun codeOfAWebSession() {
        // The account exists on the backend only; the code exchange is what signs it in on the
        // device.
        val uid = PassportUid.create(Environment.PRODUCTION, backend.server.addAccount("lena", "pass-9", "Lena"))
        val app = RuntimeEnvironment.getApplication()
        val dispatcher = MethodDispatcher(
            ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app)))
        )
        // The page the cookie was taken from goes into the Cookie together with the cookie text.
        val page = "https://mail.example/"

        // The cookie text holds another cookie before Session_id, so the session has to be found
        // among several cookies.
        val code = dispatcher.dispatchBlocking(
            ApiMethod2.GetCodeByCookieMethod(Cookie(Environment.PRODUCTION, page, "yandexuid=2; Session_id=" + backend.server.issueSessionId("lena")))
        ).getOrThrow()
        // The backend records each code with the login and client id it was issued for; the client
        // id must be the app's production credentials.
        assertEquals(listOf("lena", PassportConfig.passportProperties.getCredentials(Environment.PRODUCTION)!!.clientId), backend.server.codeOwner(code.value).toList())
        assertEquals(uid, PassportApiFactory.create(app).authorizeByCode(code).uid)

        val unknownSession = dispatcher.dispatchBlocking(
            ApiMethod2.GetCodeByCookieMethod(Cookie(Environment.PRODUCTION, page, "Session_id=3:unknown"))
        )
        // The session value was never issued by the backend.
        assertTrue(unknownSession.exceptionOrNull() is InvalidCookieException)
    }
}
