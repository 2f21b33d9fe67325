package com.yandex.passport.api

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.properties.AuthProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.LoginProperties

/**
 * The sign-in API that host code calls. Every call is served by the sign-in provider of this
 * application (the content provider `call()` protocol of internal/methods) and blocks: call it off
 * the main thread. Failures are thrown as the exceptions the provider reported.
 */
interface PassportApi {
    fun getAccounts(filter: AccountFilter): List<AccountInfo>

    @Throws(AccountNotFoundException::class)
    fun getAccount(uid: Uid): AccountInfo

    fun getAccount(accountName: String): AccountInfo

    fun getCurrentAccount(): AccountInfo?

    fun setCurrentAccount(uid: Uid)

    /** The OAuth token of the client [credentials] for the account (the configured client when null). */
    fun getToken(uid: Uid, credentials: Credentials? = null): ClientToken

    /** Forgets a client token, so that the next [getToken] gets a new one. */
    fun dropToken(token: ClientToken)

    /** Forgets the client token of this value (whichever client it is of). */
    fun dropToken(tokenValue: String)

    fun logout(uid: Uid)

    fun removeAccount(uid: Uid)

    /**
     * The intent of the login screen (the sign-in router) for [loginProperties]; start it for a
     * result, which [LoginResultFactory] reads.
     */
    fun createLoginIntent(context: Context, loginProperties: LoginProperties): Intent

    /** Signs in without a screen with an account of this device that [properties] allow. */
    fun tryAutoLogin(context: Context, properties: AutoLoginProperties): AutoLoginResult

    /** The address that opens the page of [properties] signed in as its account. */
    fun getAuthorizationUrl(properties: AuthorizationUrlProperties): String

    /** Signs in with a login and password against the backend; the account it stores. */
    fun authorizeByUserCredentials(credentials: UserCredentials): AccountInfo

    /** The address that opens the page of [properties] signed in as their account. */
    fun getAuthorizationUrl(properties: AuthProperties): String
}
