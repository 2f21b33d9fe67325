package com.yandex.passport.internal.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import androidx.core.content.res.ResourcesCompat
import com.yandex.passport.R
import com.yandex.passport.internal.di.component.PassportProcessGlobalComponent
import unnamed.AutoLoginProperties
import unnamed.BaseActivity
import unnamed.Cancellable
import unnamed.DrawableUtils
import unnamed.ErrorLogger
import unnamed.LogLevel
import unnamed.PassportLogger
import com.yandex.passport.internal.di.PassportDi
import unnamed.StringUtils
import unnamed.ThemeMode
import unnamed.Uid
import unnamed.normalize

class AutoLoginActivity : BaseActivity() {

    private lateinit var properties: AutoLoginProperties

    private var avatarDisposable: Cancellable? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // properties is assigned before super.onCreate on both paths, so getThemeMode always has a
        // value to return.
        try {
            properties = intent.extras!!.let { AutoLoginProperties.fromBundle(it) }
        } catch (e: Exception) {
            // Unreadable extras: close the screen right away.
            properties = AutoLoginProperties.empty()
            // super.onCreate still runs before finish, as the activity lifecycle requires.
            super.onCreate(savedInstanceState)
            finish()
            if (ErrorLogger.isEnabled) {
                ErrorLogger.fpe("", e)
            }
            return
        }

        super.onCreate(savedInstanceState)

        // This is reported once per launch, not again when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            eventReporter.reportAutoLoginStarted()
        }
        val globalComponent: PassportProcessGlobalComponent =
            PassportDi.getPassportProcessGlobalComponent()
        val imageLoadingClient = globalComponent.imageLoadingClient
        val accountsRetriever = globalComponent.accountsRetriever.get()

        // A missing uid in the extras throws.
        val uid = intent.extras!!.let { Uid.fromBundleOrThrow(it) }.normalize()
        // If no stored account has this uid, the screen closes without showing anything.
        val account = accountsRetriever.findByUid(uid) ?: run {
            finish()
            return
        }

        val avatarUrl = account.avatarUrl
        val name = if (TextUtils.isEmpty(avatarUrl)) account.firstName else avatarUrl

        titleView().setText(getString(R.string.passport_autologin_text, name))
        subtitleView().text = account.locale
        DrawableUtils.applyStyle(footerView(), properties.style)

        val displayName = account.displayName
        // The avatar is loaded only when displayName is non-null and non-blank and the account is
        // not removed.
        if (displayName != null && StringUtils.isNotBlank(displayName) && !account.isRemoved) {
            avatarDisposable = imageLoadingClient
                .load(account.displayName!!)
                .build()
                .subscribe({ bitmap -> setAvatar(bitmap) }, { e -> logAvatarError(e) })
        }
        avatarView().setImageDrawable(ResourcesCompat.getDrawable(resources, R.drawable.passport_ico_user, theme))
    }

    override fun getThemeMode(): ThemeMode? = properties.theme

    override fun onDestroy() {
        // Cancels a pending avatar load so its callback does not reach views after destroy.
        avatarDisposable?.cancel()
        super.onDestroy()
    }

    override fun finishWithSuccess() {
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Every close path, including the early ones in onCreate, sets RESULT_OK with the launching
     * intent.
     */
    override fun finish() {
        setResult(RESULT_OK, intent)
        super.finish()
    }

    private fun setAvatar(bitmap: Bitmap) {
        avatarView().setImageBitmap(bitmap)
    }

    private fun logAvatarError(e: Throwable) {
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.ERROR, null, "Error loading avatar", e)
        }
    }
}
