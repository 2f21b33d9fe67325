/*
 * Signs in an account on the test backend, then opens AccountNotAuthorizedActivity through the
 * public API's intent for that uid. One test checks the title and message, presses the action
 * button, reads the LoginProperties the dialog sends to RouterActivity, and feeds a login result
 * back to see it passed through with RESULT_OK. The other presses back and expects a cancelled
 * finish plus one cancellation metrics event.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import com.yandex.passport.R
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.PassportApiFactory
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.AccountNotAuthorizedProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.metrica.YandexMetrica
import example.passport.PassportBackendRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.BuiltActivities

/**
 * P6: the API's dialog for an account that must sign in again, on a stored account of the sign-in stand-in: its
 * button opens the login router for that account, and the dialog hands the login's result back; back cancels.
 */
@RunWith(RobolectricTestRunner::class)
class AccountNotAuthorizedTest {
    /**
     * Order 0 makes the backend the outer rule: it starts before the activities rule and stops
     * after it.
     */
    @get:Rule(order = 0)
    val backend = PassportBackendRule()
    /** The screens the test opens: ended before the backend stand-in stops. */
    @get:Rule(order = 1)
    val activities = BuiltActivities()
    private lateinit var api: PassportApi
    private lateinit var uid: PassportUid

    @Before
    fun setUp() {
        // signIn stores the account locally and returns its uid; the display name given here shows
        // up in the dialog's title.
        uid = backend.signIn("nika", "pass-11", "Nika")
        api = PassportApiFactory.create(RuntimeEnvironment.getApplication())
    }

    private fun start(): AccountNotAuthorizedActivity {
        val app = RuntimeEnvironment.getApplication()
        // Only the uid and theme are set; the login properties are the defaults, so the router's
        // selected uid and login hint must come from the dialog itself.
        val properties = AccountNotAuthorizedProperties(uid, Theme.LIGHT, null, AccountNotAuthorizedProperties.createDefault().loginProperties)
        return activities.build(AccountNotAuthorizedActivity::class.java, api.createAccountNotAuthorizedIntent(app, properties)).setup().get()
    }

    @Test
    fun theButtonOpensTheLoginForTheAccountAndReturnsItsResult() {
        val dialog = start()
        // The title template is filled with the account's display name.
        assertEquals(dialog.getString(R.string.passport_account_not_authorized_title, "Nika"), dialog.findViewById<TextView>(R.id.text_title)!!.text.toString())
        assertEquals(dialog.getString(R.string.passport_account_not_authorized_default_message), dialog.findViewById<TextView>(R.id.text_message)!!.text.toString())

        dialog.findViewById<TextView>(R.id.button_action)!!.performClick()
        val login = shadowOf(dialog).nextStartedActivityForResult
        assertEquals(RouterActivity::class.java.name, login.intent.component!!.className)
        // The router intent's extras decode into LoginProperties; the selected uid and login hint
        // name the stored account.
        val loginProperties = LoginProperties.fromBundle(login.intent.extras!!)
        assertEquals(uid, loginProperties.selectedUid)
        assertEquals("nika", loginProperties.loginHint)

        // The dialog returns the login's data unchanged, so the uid put here should come back as
        // its result.
        val loginResult = Intent().putExtra("uid", uid.value)
        shadowOf(dialog).receiveResult(login.intent, Activity.RESULT_OK, loginResult)
        assertTrue(dialog.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).resultCode)
        assertEquals(uid.value, shadowOf(dialog).resultIntent.getLongExtra("uid", 0))
    }

    @Test
    fun backClosesTheDialogCancelledAndReportsIt() {
        val dialog = start()
        // Clears earlier reports, so the list below holds only what the back press sent.
        YandexMetrica.reset()
        // onBackPressed is deprecated but still triggers the dialog's cancel path.
        @Suppress("DEPRECATION")
        dialog.onBackPressed()
        assertTrue(dialog.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(dialog).resultCode)
        assertEquals(listOf("auth.account_not_authorized.cancelled"), YandexMetrica.getReports().map { it.name })
    }
}
