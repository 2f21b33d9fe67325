/*
 * Checks that a parent's account gets a sign-in code for a child of its family through the content
 * provider, and that the code signs the child in. A sync of the parent first stores its children
 * locally. Asking with a uid outside the family, or with a parent uid that is not signed in,
 * returns a failure instead of a code.
 */
package com.yandex.passport

import android.net.Uri
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.database.AccountDatabaseHelper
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

/** GetChildCodeByUidParent: a child of the family signs in with the code its parent's account gets. */
@RunWith(RobolectricTestRunner::class)
class ChildCodeTest {
    @get:Rule
    val backend = PassportBackendRule()

    @Test
    fun childSignsInWithTheCodeOfItsParent() {
        val parentUid = backend.signIn("olga", "pass-12", "Olga")
        // addChild ties the account "tim" to the family of "olga" on the backend.
        val childUid = PassportUid.create(Environment.PRODUCTION, backend.server.addChild("olga", "tim", "Tim"))
        // This account is added on the backend only and is never signed in on the device.
        val strangerUid = PassportUid.create(Environment.PRODUCTION, backend.server.addAccount("petr", "pass-13", "Petr"))
        val app = RuntimeEnvironment.getApplication()
        val api = PassportApiFactory.create(app)
        // The dispatcher sends each method through the app's content provider, the path another
        // process would take.
        val dispatcher = MethodDispatcher(
            ContentProviderCaller(app.contentResolver, Uri.parse("content://" + InternalProvider.authority(app)))
        )

        api.performSync(parentUid)
        // After the sync, local storage lists exactly the one child under the parent's login.
        assertEquals(listOf(childUid.value), AccountDatabaseHelper.of(app).childrenStorage.getChildrenByParentName("olga").map { it.uid })

        // getOrThrow fails the test with the carried exception if the method failed.
        val code = dispatcher.dispatchBlocking(ApiMethod2.GetChildCodeByUidParentMethod(childUid, parentUid)).getOrThrow()
        assertEquals(childUid, api.authorizeByCode(code).uid)

        val notInFamily = dispatcher.dispatchBlocking(ApiMethod2.GetChildCodeByUidParentMethod(strangerUid, parentUid))
        // The backend's "account.not_found" reaches the caller as its error (ErrorMapper2: an unknown backend error).
        assertTrue(notInFamily.toString(), notInFamily.exceptionOrNull() is unnamed.UnknownException)
        // The message ends with the backend's error code, so the reason reaches the caller.
        assertTrue(notInFamily.exceptionOrNull()!!.message!!.endsWith("account.not_found"))
        val parentNotHere = dispatcher.dispatchBlocking(ApiMethod2.GetChildCodeByUidParentMethod(childUid, strangerUid))
        // Only a failure is required here, whatever its type.
        assertTrue(parentNotHere.isFailure)
    }
}
