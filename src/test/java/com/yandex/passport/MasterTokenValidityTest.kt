/*
 * Checks two provider methods on a signed-in account: its master token is reported valid, and its
 * login finds it. For an unknown uid the test calls the provider directly and sends the answer
 * bundle through a Parcel, showing that the thrown AccountNotFoundException survives the trip
 * another process would make. An unknown login fails with the same exception through the
 * dispatcher.
 */
package com.yandex.passport

import android.net.Uri
import android.os.Parcel
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.requester.MethodDispatcher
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

/**
 * IsMasterTokenValid and GetAccountByMachineReadableLogin through the provider: a signed-in account's
 * master token is valid and its normalized login finds it; an unknown uid or login fails.
 */
@RunWith(RobolectricTestRunner::class)
class MasterTokenValidityTest {
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun signedInAccountHasAValidTokenAndIsFoundByItsLogin() {
        val uid = backend.signIn("vera", "pass-12", "Vera")
        val app = RuntimeEnvironment.getApplication()
        val dispatcher = MethodDispatcher(
            ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app)))
        )

        // getOrThrow fails the test if the method failed; the result must also be true.
        assertTrue(dispatcher.dispatchBlocking(ApiMethod2.IsMasterTokenValidMethod(uid)).getOrThrow())
        // The login as given at sign-in finds the account with the same uid.
        assertEquals(uid, dispatcher.dispatchBlocking(ApiMethod2.GetAccountByMachineReadableLoginMethod("vera")).getOrThrow().uid)

        // The provider answers the failure in its bundle (the performer throws it), as another process reads it.
        val method = ApiMethod2.IsMasterTokenValidMethod(PassportUid.create(Environment.PRODUCTION, 1L))
        // The raw provider call takes the method's name and its arguments as a bundle, bypassing
        // the dispatcher.
        val answer = app.contentResolver.call(Uri.parse("content://" + InternalProvider.authority(app)), method.method.name, null, method.toBundle())!!
        // setDataPosition(0) rewinds the parcel so the bundle is read from its start.
        val parcel = Parcel.obtain().apply { writeBundle(answer); setDataPosition(0) }
        // fromBundle turns the answer back into a result, which must hold the exception; the
        // parcel is recycled after reading.
        val unknownUid = method.fromBundle(parcel.readBundle(javaClass.classLoader)!!).also { parcel.recycle() }
        assertTrue(unknownUid.exceptionOrNull() is AccountNotFoundException)
        // No account on the device has this login.
        val unknownLogin = dispatcher.dispatchBlocking(ApiMethod2.GetAccountByMachineReadableLoginMethod("nobody"))
        assertTrue(unknownLogin.exceptionOrNull() is AccountNotFoundException)
    }
}
