package com.yandex.passport.internal.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.yandex.passport.R
import com.yandex.passport.internal.ui.router.GlobalRouterActivity
import unnamed.AccountNotAuthorizedProperties
import unnamed.BaseActivity
import unnamed.Disposable
import unnamed.ErrorLogger
import unnamed.LogLevel
import unnamed.PassportLogger
import com.yandex.passport.internal.di.PassportDi
import unnamed.StringChecks
import unnamed.ThemeMode
import unnamed.ViewUtils
import unnamed.fail
import unnamed.xqa

class AccountNotAuthorizedActivity : BaseActivity() {
    private var subscription: Disposable? = null
    private lateinit var properties: AccountNotAuthorizedProperties

    override fun getLoginProperties(): ThemeMode {
        return properties.theme
    }

    override fun startAuthorization(login: String?) {
        eventReporter.reportAuthorizationStarted()
        progressView.visibility = View.GONE
        // An explicit login wins; otherwise the login from the incoming properties is suggested.
        val loginProperties = properties.loginProperties.copy(
            null,
            uid = properties.uid,
            suggestedLogin = login ?: properties.loginProperties.login
        )

        startActivityForResult(
            GlobalRouterActivity.createIntent(this, loginProperties),
            LOGIN_REQUEST
        )
    }

    override fun onAuthorizationCancelled() {
        eventReporter.reportCancelled()
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == LOGIN_REQUEST) {
            // Отключаем анимацию появления и исчезновения активити
            overridePendingTransition(0, 0)

            // The login screen's result code and data pass through unchanged to this activity's
            // caller.
            setResult(resultCode, data)
            finishAuthorization()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        try {
            // properties is assigned before either super.onCreate call because getLoginProperties
            // reads properties.theme. If the extras are missing or unreadable, the defaults keep
            // that getter working.
            properties =
                AccountNotAuthorizedProperties.fromBundle(intent.extras!!)
        } catch (e: Exception) {
            properties = AccountNotAuthorizedProperties.default()
            // super.onCreate still runs on the failure path before finishing; the activity closes
            // without setting a result.
            super.onCreate(bundle)
            finish()
            if (ErrorLogger.isEnabled) {
                ErrorLogger.log("", e)
            }
            return
        }

        super.onCreate(bundle)

        // A null bundle means first creation, so the screen-opened event is not reported again
        // after recreation.
        if (bundle == null) {
            eventReporter.reportScreenOpened()
        }

        val component = PassportDi.getPassportProcessGlobalComponent()
        val imageLoadingClient = component.imageLoadingClient
        val masterAccount =
            component.accountsRetriever.getAccounts().getMasterAccount(properties.uid)

        // With no account for the uid there is nothing to show, so the activity closes without
        // setting a result.
        if (masterAccount == null) {
            finish()
            return
        }

        var firstName = masterAccount.firstName
        if (TextUtils.isEmpty(firstName)) {
            firstName = masterAccount.avatarUrl
        }

        titleView.text = getString(R.string.passport_account_not_authorized_title, firstName)
        localeView.text = masterAccount.locale

        val defaultMessageView = defaultMessageView
        ViewUtils.setTextOrDefault(
            defaultMessageView, properties.showDefaultMessage,
            R.string.passport_account_not_authorized_default_message
        )

        actionButton.setText(R.string.passport_account_not_authorized_action)

        val displayName = masterAccount.displayName
        // The avatar load is skipped for a blank name or a removed account, so the placeholder
        // stays.
        if (displayName != null && StringChecks.isNotBlank(displayName) && !masterAccount.isRemoved) {
            subscription = imageLoadingClient
                .load(masterAccount.displayName ?: fail())
                .toSingle()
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
            xqa.f(
                resources,
                R.drawable.passport_ico_user,
                theme
            )
        )
        actionButton.visibility = View.VISIBLE
        actionButton.setOnClickListener { v -> startAuthorization(masterAccount.secret) }

    }

    override fun onDestroy() {
        // Disposing stops a late avatar callback from touching views after destroy.
        if (subscription != null) {
            subscription!!.dispose()
        }
        super.onDestroy()
    }

    companion object {
        private const val LOGIN_REQUEST = 1
    }
}
