/*
 * Builds intents for login flows. The auto-login retry intent comes straight from
 * AutoLoginRetryActivity with the temporary-error flag passed through, while plain login is
 * delegated to BaseImpl, which notifies its listener before building the router intent and again
 * if building fails.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.AuthOptions
import com.yandex.passport.api.ClientCredentials
import com.yandex.passport.api.LoginProperties
import com.yandex.passport.internal.ui.autologin.AutoLoginRetryActivity

class AutoLoginImpl(private val baseImpl: BaseImpl) {
    fun createAutoLoginIntent(
        context: Context,
        properties: AuthOptions,
        userCredentials: ClientCredentials,
        isErrorTemporary: Boolean,
    ): Intent {
        return AutoLoginRetryActivity.createIntent(
            context,
            properties,
            userCredentials,
            isErrorTemporary,
        )
    }

    /**
     * Failures surface as the RuntimeException rethrown by BaseImpl after it calls onLoginError.
     */
    fun createLoginIntent(context: Context, loginProperties: LoginProperties): Intent {
        return baseImpl.createLoginIntent(context, loginProperties)
    }
}
