package com.yandex.passport.api

import android.content.Context
import android.content.Intent
import com.yandex.passport.api.exception.AccountNotFoundException
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.properties.AccountNotAuthorizedProperties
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

    /** The dialog that shows the account [uid] an automatic sign-in took; it closes with RESULT_OK. */
    fun createAutoLoginIntent(context: Context, uid: Uid, properties: AutoLoginProperties): Intent

    /**
     * The dialog that tells the account of [properties] must sign in again; its button opens the login for that
     * account, and the dialog returns the login's result ([LoginResultFactory] reads it).
     */
    fun createAccountNotAuthorizedIntent(context: Context, properties: AccountNotAuthorizedProperties): Intent

    /** The address that opens the page of [properties] signed in as its account. */
    fun getAuthorizationUrl(properties: LoginProperties2): String

    /** Signs in with a login and password against the backend; the account it stores. */
    fun authorizeByUserCredentials(credentials: UserCredentials): AccountInfo

    /** Adds the account of a master token the caller holds (its user info comes from the backend). */
    fun addAccount(environment: Environment, masterToken: String): AccountInfo

    /** A one-time authorization code of the account for the client [credentials] (the configured client when null). */
    fun getCode(uid: Uid, credentials: Credentials? = null): CodeResult

    /** The account's person profile; with [needDisplayNameVariants] also the display names it may take. */
    fun getPersonProfile(uid: Uid, needDisplayNameVariants: Boolean): PersonProfile

    /** A device code for signing in on a device without input, and the user code to enter elsewhere. */
    fun getDeviceCode(environment: Environment, deviceName: String?, isClientBound: Boolean): DeviceCode

    /** The account [uid] accepts the user code shown by a device. */
    fun acceptDeviceAuthorization(uid: Uid, userCode: String)

    /** Signs in with an accepted device code; the account it stores. */
    fun authorizeByDeviceCode(environment: Environment, deviceCode: String): AccountInfo

    /** Signs in with a one-time authorization code (one of [getCode]); the account it stores. */
    fun authorizeByCode(code: CodeResult): AccountInfo

    /** Signs in with the cookies of a web session; the account it stores. */
    fun authorizeByCookie(cookie: Cookie): AccountInfo

    /** Signs in with a track the backend has authorized; the account it stores. */
    fun authorizeByTrackId(trackId: TrackId): AccountInfo

    /** Sets the account's avatar to the image at [uri]. */
    fun updateAvatar(uid: Uid, uri: android.net.Uri)

    /** Signs in with a sign-in reply of the backend the caller holds (its JSON); the account it stores. */
    fun authorizeByRawJson(environment: Environment, rawJson: String): AccountInfo

    /** Gives the account's authorization to a track (another device then signs in by that track). */
    fun sendAuthToTrack(uid: Uid, trackId: String)

    /** Whether the account may not sign in automatically. */
    fun isAutoLoginDisabled(uid: Uid): Boolean

    fun setAutoLoginDisabled(uid: Uid, isDisabled: Boolean)

    /** Whether the accounts saved in the smart lock may not sign in automatically. */
    fun isAutoLoginFromSmartlockDisabled(): Boolean

    fun setAutoLoginFromSmartlockDisabled(isDisabled: Boolean)

    /** The user declined the account's upgrade: it is postponed (its stash keeps when, and the skipped status). */
    fun onAccountUpgradeDeclined(uid: Uid)

    /** Refreshes the account's user info from the backend. */
    fun performSync(uid: Uid)

    /** Keeps [value] in the account's stash under [cell]; null removes it. */
    fun stashValue(uid: Uid, cell: String, value: String?)

    /** Keeps [value] under [cell] in the stash of each account (all or none: every uid must be known). */
    fun stashValue(uids: List<Uid>, cell: String, value: String?)

    /** The uid of the account of this normalized login. */
    @Throws(AccountNotFoundException::class)
    fun getUidByNormalizedLogin(normalizedLogin: String): Uid

    /** Overrides experiment values on this device (a flag's name and its value). */
    fun overrideExperiments(experiments: Map<String, String>)

    /** The address that opens the page of [properties] signed in as their account. */
    fun getAuthorizationUrl(properties: AuthProperties): String
}
