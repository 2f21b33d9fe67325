/*
 * Declares an auth feature that reports availability, switches auto-login, builds a login Intent
 * from options and optional client credentials, and looks up account info.
 */
package com.yandex.passport.api.internal

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.AccountInfo
import com.yandex.passport.api.AuthFeature
import com.yandex.passport.api.AuthOptions
import com.yandex.passport.api.ClientCredentials

public interface PassportAuthRouter : AuthFeature {
    public val isAvailable: Boolean

    public fun setAutoLogin(autoLogin: Boolean)

    public fun createLoginIntent(
        context: Context,
        properties: AuthOptions,
        userCredentials: ClientCredentials?,
        isErrorTemporary: Boolean
    ): Intent

    /**
     * The return type is nullable, so callers must handle a null result for the given credentials.
     */
    public fun resolveAccount(credential: ClientCredentials): AccountInfo?
}
