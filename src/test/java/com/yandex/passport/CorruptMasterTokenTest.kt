/*
 * Checks the debugging method that corrupts a stored master token: afterwards a sync of the
 * account fails, and the account remains on the device but is no longer authorized. Corrupting the
 * token of a uid that is not on the device fails.
 */
package com.yandex.passport

import android.net.Uri
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.provider.InternalProvider
import example.passport.PassportBackendRule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.ContentProviderCaller

/** CorruptMasterToken (debugging): the account keeps a master token the backend rejects. */
@RunWith(RobolectricTestRunner::class)
class CorruptMasterTokenTest {
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun corruptedMasterTokenIsRejected() {
        // signIn stores the account with a valid master token on the device.
        val uid = backend.signIn("mila", "pass-10", "Mila")
        val app = RuntimeEnvironment.getApplication()
        val api = PassportApiFactory.create(app)
        val dispatcher = MethodDispatcher(
            ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app)))
        )

        // getOrThrow fails the test here if the method itself failed.
        dispatcher.dispatchBlocking(ApiMethod2.CorruptMasterTokenMethod(uid)).getOrThrow()

        val sync = runCatching { api.performSync(uid) }
        // The exception's text is the assertion message, so an unexpected error shows what it was.
        assertTrue(sync.exceptionOrNull().toString(), sync.exceptionOrNull() is AccountNotFoundException)
        // The account is still found by its uid but has lost its authorization.
        assertFalse(api.getAccount(uid).isAuthorized)
        // Uid 1 belongs to no account on the device.
        val unknown = dispatcher.dispatchBlocking(ApiMethod2.CorruptMasterTokenMethod(PassportUid.create(Environment.PRODUCTION, 1L)))
        assertTrue(unknown.isFailure)
    }
}
