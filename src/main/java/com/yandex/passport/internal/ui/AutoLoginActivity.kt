/*
 * Shows a dialog naming the account chosen by an automatic sign-in, with its display names and
 * avatar. onCreate reads AutoLoginProperties and the uid from the intent extras, then looks the
 * account up among the stored accounts. It fills the title and subtitle and starts an avatar
 * fetch, keeping its cancel token for onDestroy. Every close, through finish or finishWithSuccess,
 * sets RESULT_OK with the launching intent.
 */
package com.yandex.passport.internal.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.legacy.tasks.CancelToken
import unnamed.LogLevel
import unnamed.PassportLogger
import com.yandex.passport.internal.di.PassportDi

/** The dialog that shows the account an automatic sign-in took (PassportApi.createAutoLoginIntent). */
class AutoLoginActivity : BaseDialogActivity() {

    private lateinit var properties: AutoLoginProperties

    private var avatarDisposable: CancelToken? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            properties = intent.extras!!.let { AutoLoginProperties.fromBundle(it) }
        } catch (e: Exception) {
            // Unreadable extras: close the screen right away.
            properties = AutoLoginProperties.empty()
            // super.onCreate must still run before finishing, and the empty properties let
            // getThemeMode return a value.
            super.onCreate(savedInstanceState)
            finish()
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "", e)
            }
            return
        }

        super.onCreate(savedInstanceState)

        // The start event is reported only on first creation, not when the activity is recreated
        // from saved state.
        if (savedInstanceState == null) {
            eventReporter.reportAutoLoginStarted()
        }
        val globalComponent: PassportProcessGlobalComponent =
            PassportDi.getPassportProcessGlobalComponent()
        val imageLoadingClient = globalComponent.imageLoadingClient
        val accountsRetriever = globalComponent.accountsRetriever.getAccounts()

        val uid = intent.extras!!.let { PassportUid.fromBundle(it) }
        // If no stored account has this uid, the dialog closes without showing anything, and
        // finish still reports RESULT_OK.
        val account = accountsRetriever.findByUid(uid) ?: run {
            finish()
            return
        }

        val firstName = account.firstName
        // An empty or null first name falls back to the primary display name.
        val name = if (TextUtils.isEmpty(firstName)) account.accountInfo.primaryDisplayName else firstName

        titleView.setText(getString(R.string.passport_autologin_text, name))
        subtitleView.text = account.accountInfo.secondaryDisplayName

        val avatarUrl = account.avatarUrl
        // The avatar is loaded only when the url is non-null and non-blank and the account has an
        // avatar.
        if (avatarUrl != null && avatarUrl.isNotBlank() && !account.isAvatarEmpty) {
            avatarDisposable = imageLoadingClient
                .fetchBitmap(avatarUrl)
                .toMainThread()
                .subscribe({ bitmap -> setAvatar(bitmap) }, { e -> logAvatarError(e) })
        }
        // The placeholder icon is shown at once; setAvatar replaces it if the fetch delivers a
        // bitmap.
        avatarView.setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.passport_ico_user, theme))
    }

    override fun getThemeMode(): Theme? = properties.theme

    override fun onDestroy() {
        // This cancels the avatar fetch, if one was started.
        avatarDisposable?.cancel()
        super.onDestroy()
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Every close, including the error paths in onCreate, reports RESULT_OK with the launching
     * intent.
     */
    override fun finish() {
        setResult(RESULT_OK, intent)
        super.finish()
    }

    private fun setAvatar(bitmap: Bitmap) {
        avatarView.setImageBitmap(bitmap)
    }

    /**
     * Avatar failures are only logged, so the placeholder icon stays.
     */
    private fun logAvatarError(e: Throwable) {
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.ERROR, null, "Error loading avatar", e)
        }
    }
}
