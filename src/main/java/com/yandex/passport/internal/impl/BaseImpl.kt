package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.LoginProperties
import com.yandex.passport.internal.ui.router.RouterActivity

class BaseImpl(private val context: Context, val commonImpl: CommonImplListener) {
    fun createLoginIntent(context: Context, loginProperties: LoginProperties): Intent {
        // Called before conversion, so it fires even when the conversion fails.
        commonImpl.onBeforeLogin()
        try {
            // Uses the context argument, not the constructor field. The router's createIntent converts the
            // properties (LoginProperties.fromApiProperties), so a conversion failure is caught here.
            return RouterActivity.createIntent(context, loginProperties)
        } catch (throwable: RuntimeException) {
            // The listener is notified, then the same exception propagates.
            commonImpl.onLoginError(throwable)
            throw throwable
        }
    }
}
