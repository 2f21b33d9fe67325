/*
 * Shows a dialog for one stored account, picked by the uid in the properties read from the
 * launching intent, and fills in its title, subtitle, message and avatar. Pressing the button
 * starts RouterActivity with login properties bound to that uid, and onActivityResult passes the
 * router's result code and data back to the caller. onCreate must assign properties before calling
 * super.onCreate, since getThemeMode reads them. Unreadable extras or an unknown uid make the
 * screen finish at once. An avatar fetch, if started, is kept in a field and cancelled in
 * onDestroy.
 */
package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.properties.AccountNotAuthorizedProperties
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.passport.legacy.tasks.CancelToken
import unnamed.LogLevel
import unnamed.PassportLogger
import com.yandex.passport.internal.di.PassportDi
import unnamed.newIntent

/**
 * The dialog that tells an account must sign in again (PassportApi.createAccountNotAuthorizedIntent); its button
 * opens the login for that account, whose result this screen returns.
 */
class AccountNotAuthorizedActivity : BaseDialogActivity() {
    /**
     * Holds the pending avatar fetch so onDestroy can cancel it; it stays null when no fetch was
     * started.
     */
    private var subscription: CancelToken? = null
    /**
     * Always assigned first in onCreate, from the intent extras or from the defaults, before
     * anything reads the theme.
     */
    private lateinit var properties: AccountNotAuthorizedProperties

    override fun getThemeMode(): Theme {
        return properties.theme
    }

    /**
     * The login hint is the given login, falling back to the login already in the properties when
     * it is null. selectedUid ties the router to this account.
     */
    override fun startAuthorization(login: String?) {
        eventReporter.reportAuthorizationStarted()
        progressView.visibility = View.GONE
        val loginProperties = properties.loginProperties.copy(
            selectedUid = properties.uid,
            loginHint = login ?: properties.loginProperties.login
        )

        startActivityForResult(
            newIntent(RouterActivity::class.java, loginProperties.toBundle()),
            LOGIN_REQUEST
        )
    }

    /**
     * Returns RESULT_CANCELED with no data and closes the dialog.
     */
    override fun onAuthorizationCancelled() {
        eventReporter.reportCancelled()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    /**
     * Only LOGIN_REQUEST results are relayed, with code and data unchanged; for example, RESULT_OK
     * and the router's data go straight to the caller. Other request codes go to the base class.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOGIN_REQUEST) {
            // Отключаем анимацию появления и исчезновения активити
            overridePendingTransition(0, 0)

            setResult(resultCode, data)
            finishAuthorization()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        try {
            // properties is assigned before either super.onCreate call because getThemeMode
            // reads properties.theme. If the extras are missing or unreadable, the defaults keep
            // that getter working.
            properties =
                AccountNotAuthorizedProperties.fromBundle(intent.extras!!)
        } catch (e: Exception) {
            properties = AccountNotAuthorizedProperties.createDefault()
            // super.onCreate still runs before finish and return, because an Activity's onCreate
            // must call through to the base class even on this early exit.
            super.onCreate(bundle)
            finish()
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "", e)
            }
            return
        }

        super.onCreate(bundle)

        // bundle is null only on first creation, so a recreated screen does not report the opening
        // again.
        if (bundle == null) {
            eventReporter.reportScreenOpened()
        }

        val component = PassportDi.getPassportProcessGlobalComponent()
        val imageLoadingClient = component.imageLoadingClient
        val masterAccount =
            component.accountsRetriever.getAccounts().findByUid(properties.uid)

        // If the uid no longer matches any stored account, the screen closes without setting a
        // result.
        if (masterAccount == null) {
            finish()
            return
        }

        var firstName = masterAccount.firstName
        // TextUtils.isEmpty is true for both null and "", so either case falls back to the primary
        // display name.
        if (TextUtils.isEmpty(firstName)) {
            firstName = masterAccount.accountInfo.primaryDisplayName
        }

        titleView.text = getString(R.string.passport_account_not_authorized_title, firstName)
        subtitleView.text = masterAccount.accountInfo.secondaryDisplayName

        // The caller's message, or the default one when it gave none.
        defaultMessageView.text =
            properties.message ?: getString(R.string.passport_account_not_authorized_default_message)

        actionButton.setText(R.string.passport_account_not_authorized_action)

        val avatarUrl = masterAccount.avatarUrl
        // The avatar load is skipped for a blank url or an account without an avatar, so the
        // placeholder stays.
        if (avatarUrl != null && avatarUrl.isNotBlank() && !masterAccount.isAvatarEmpty) {
            subscription = imageLoadingClient
                .fetchBitmap(avatarUrl)
                .toMainThread()
                .subscribe(
                    { bitmap: Bitmap -> avatarView.setImageBitmap(bitmap) },
                    { e: Throwable ->
                        if (PassportLogger.isEnabled) {
                            PassportLogger.log(
                                LogLevel.ERROR, null,
                                "Error loading avatar",
                                e
                            )
                        }
                    })
        }

        avatarView.setImageDrawable(
            ResourcesCompat.getDrawable(
                resources,
                R.drawable.passport_ico_user,
                theme
            )
        )
        actionButton.visibility = View.VISIBLE
        // Passes this account's login, which startAuthorization uses as the login hint when it is
        // not null.
        actionButton.setOnClickListener { startAuthorization(masterAccount.login) }

    }

    override fun onDestroy() {
        // Stops a fetch that may still be running, so its callbacks do not reach the views after
        // destruction.
        if (subscription != null) {
            subscription!!.cancel()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * Request code that onActivityResult checks to recognise the router's result.
         */
        private const val LOGIN_REQUEST = 1
    }
}
