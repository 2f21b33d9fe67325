package com.yandex.passport

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.api.exception.AutoLoginFailedException
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.ui.AutoLoginActivity
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BuiltActivities

/**
 * TryAutoLogin: the stored account whose client token comes, unless auto-login is disabled for it; P6: the API's
 * auto-login dialog shows the account taken.
 */
@RunWith(RobolectricTestRunner::class)
class AutoLoginTest {
    @get:Rule(order = 0)
    val backend = PassportBackendRule()
    /** The screens the test opens: ended before the backend stand-in stops. */
    @get:Rule(order = 1)
    val activities = BuiltActivities()

    @Test
    fun autoLoginTakesTheStoredAccountUnlessDisabled() {
        // The account exists only on the backend, so the device has nothing to auto-login with
        // yet.
        val uid = PassportUid.create(Environment.PRODUCTION, backend.server.addAccount("nika", "pass-11", "Nika"))
        val app = RuntimeEnvironment.getApplication()
        val api = PassportApiFactory.create(app)
        // One set of properties is reused for each call, so only the device's account state
        // changes between them.
        val properties = AutoLoginProperties(AccountFilter.ClientSettingsBuilder().build())

        // runCatching keeps the thrown exception so its type can be checked instead of failing the
        // test.
        val none = runCatching { api.tryAutoLogin(app, properties) }
        assertTrue(none.exceptionOrNull() is AutoLoginFailedException)

        // Signing in with the login and password stores the account on the device, after which
        // auto-login finds it.
        api.authorizeByUserCredentials(UserCredentials(Environment.PRODUCTION, "nika", "pass-11", null))
        assertEquals(uid, api.tryAutoLogin(app, properties).account.uid)

        // The account stays on the device; only the flag changes, and that alone makes the next
        // call fail.
        api.setAutoLoginDisabled(uid, true)
        val disabled = runCatching { api.tryAutoLogin(app, properties) }
        assertTrue(disabled.exceptionOrNull() is AutoLoginFailedException)
    }

    @Test
    fun theAutoLoginDialogShowsTheAccountTakenAndClosesWithOk() {
        // Unlike addAccount, signIn also puts the account on the device, so the next auto-login
        // succeeds at once.
        backend.signIn("nika", "pass-11", "Nika")
        val app = RuntimeEnvironment.getApplication()
        val api = PassportApiFactory.create(app)
        val properties = AutoLoginProperties(AccountFilter.ClientSettingsBuilder().build())
        val uid = api.tryAutoLogin(app, properties).account.uid

        val dialog = activities.build(AutoLoginActivity::class.java, api.createAutoLoginIntent(app, uid, properties)).setup().get()
        // The title is the app's text formatted with the display name, and the subtitle is the
        // login.
        assertEquals(app.getString(R.string.passport_autologin_text, "Nika"), dialog.findViewById<TextView>(R.id.text_title)!!.text.toString())
        assertEquals("nika", dialog.findViewById<TextView>(R.id.text_subtitle)!!.text.toString())
        dialog.findViewById<View>(R.id.text_footer)!!.performClick()
        assertTrue(dialog.isFinishing)
        // The shadow exposes the result code that the footer click set before finishing.
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)

        // An account gone from the device by the time the dialog starts: it closes at once, showing nothing.
        api.removeAccount(uid)
        // The dialog's uid no longer matches any account on the device, so it finishes during
        // setup.
        val gone = activities.build(AutoLoginActivity::class.java, api.createAutoLoginIntent(app, uid, properties)).setup().get()
        assertTrue(gone.isFinishing)
        // The title is never filled in, so it keeps empty text.
        assertEquals("", gone.findViewById<TextView>(R.id.text_title)!!.text.toString())
    }
}
