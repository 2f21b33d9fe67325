package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.LoginProperties
import com.yandex.passport.internal.ui.router.RouterActivity
import com.yandex.passport.internal.properties.LoginProperties as InternalLoginProperties

class BaseImpl(private val context: Context, val commonImpl: CommonImplListener) {
    fun createLoginIntent(context: Context, loginProperties: LoginProperties): Intent {
        // Called before conversion, so it fires even when the conversion fails.
        commonImpl.onBeforeLogin()
        try {
            // Uses the context argument, not the constructor field.
            val properties = InternalLoginProperties.fromApiProperties(loginProperties)
            return RouterActivity.createIntent(context, properties)
        } catch (throwable: RuntimeException) {
            // The listener is notified, then the same exception propagates.
            commonImpl.onLoginError(throwable)
            throw throwable
        }
    }
}
