/*
 * Implements every PassportApi call by building an ApiMethod2 and passing it to perform, which
 * sends it through a MethodDispatcher and unwraps the Result, so a failure reaches the caller as a
 * thrown exception. Public Uid values are turned into internal ones with toUid before they are
 * sent. The three create…Intent methods make no provider call; they build an activity intent in
 * the calling process from the properties' own bundle. Both getAuthorizationUrl overloads end in
 * the same provider method.
 */
package com.yandex.passport.internal.impl

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.api.LoginProperties2
import com.yandex.passport.api.AutoLoginResult
import com.yandex.passport.api.PassportApi
import com.yandex.passport.api.Uid
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.properties.AccountNotAuthorizedProperties
import com.yandex.passport.internal.properties.AuthProperties
import com.yandex.passport.internal.properties.toAuthProperties
import com.yandex.passport.internal.entities.toUid
import com.yandex.passport.internal.methods.ApiMethod2
import com.yandex.passport.internal.methods.NamedStringValue
import com.yandex.passport.internal.methods.requester.MethodDispatcher
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.provider.InternalProvider
import com.yandex.passport.internal.ui.AccountNotAuthorizedActivity
import com.yandex.passport.internal.ui.AutoLoginActivity
import com.yandex.passport.internal.ui.router.RouterActivity
import unnamed.ContentProviderCaller
import unnamed.newIntent

/**
 * [PassportApi] served by this application's sign-in provider: each call is sent as a method of
 * internal/methods and its result read back from the provider's bundle.
 */
class PassportApiImpl(context: Context) : PassportApi {

    private val dispatcher = MethodDispatcher(
        ContentProviderCaller(context.contentResolver, Uri.parse("content://" + InternalProvider.authority(context)))
    )

    /**
     * dispatchBlocking is not suspending, so each API method blocks its calling thread until the
     * provider answers. getOrThrow rethrows the failure: either the throwable read back from the
     * result bundle, or an IllegalStateException when no bundle came back at all.
     */
    private fun <T> perform(method: ApiMethod2<T>): T = dispatcher.dispatchBlocking(method).getOrThrow()

    /**
     * The filter goes to the provider as given and is applied there, not in this process.
     */
    override fun getAccounts(filter: AccountFilter): List<AccountInfo> =
        perform(ApiMethod2.GetAccountsListMethod(filter))

    override fun getAccount(uid: Uid): AccountInfo = perform(ApiMethod2.GetAccountByUidMethod(uid.toUid()))

    override fun getAccount(accountName: String): AccountInfo = perform(ApiMethod2.GetAccountByNameMethod(accountName))

    /**
     * The method's result type is nullable, so a null read back from the bundle is returned to the
     * caller as is.
     */
    override fun getCurrentAccount(): AccountInfo? = perform(ApiMethod2.GetCurrentAccountMethod)

    override fun setCurrentAccount(uid: Uid) = perform(ApiMethod2.SetCurrentAccountMethod(uid.toUid()))

    /**
     * Null credentials are forwarded as null here, unlike getCode, which wraps them first.
     */
    override fun getToken(uid: Uid, credentials: Credentials?): ClientToken =
        perform(ApiMethod2.GetTokenMethod(uid.toUid(), credentials, null))

    override fun dropToken(token: ClientToken) = perform(ApiMethod2.DropTokenMethod(token))

    // The provider drops a token by its value alone: the client id is not sent.
    override fun dropToken(tokenValue: String) = perform(ApiMethod2.DropTokenMethod(ClientToken(tokenValue, "")))

    override fun logout(uid: Uid) = perform(ApiMethod2.LogoutMethod(uid.toUid()))

    override fun removeAccount(uid: Uid) = perform(ApiMethod2.RemoveAccountMethod(uid.toUid()))

    /** The intent RouterActivity.createIntent makes: the router with the login properties in its extras. */
    override fun createLoginIntent(context: Context, loginProperties: LoginProperties): Intent =
        context.newIntent(RouterActivity::class.java, loginProperties.toBundle())

    /**
     * The provider's answer is wrapped in AutoLoginResult on this side. The context argument does
     * not take part in the call.
     */
    override fun tryAutoLogin(context: Context, properties: AutoLoginProperties): AutoLoginResult =
        AutoLoginResult(perform(ApiMethod2.TryAutoLoginMethod(properties)))

    /** AutoLoginActivity with the uid and the properties in its extras. */
    override fun createAutoLoginIntent(context: Context, uid: Uid, properties: AutoLoginProperties): Intent =
        context.newIntent(AutoLoginActivity::class.java, uid.toUid().toBundle().apply { putAll(properties.toBundle()) })

    /**
     * Like createLoginIntent and createAutoLoginIntent, this only builds an Intent. Nothing is
     * sent until the caller starts the activity.
     */
    override fun createAccountNotAuthorizedIntent(context: Context, properties: AccountNotAuthorizedProperties): Intent =
        context.newIntent(AccountNotAuthorizedActivity::class.java, properties.toBundle())

    /**
     * needDisplayNameVariants travels with the request and decides on the provider side what the
     * returned profile contains.
     */
    override fun getPersonProfile(uid: Uid, needDisplayNameVariants: Boolean): PersonProfile =
        perform(ApiMethod2.GetPersonProfileMethod(uid.toUid(), needDisplayNameVariants))

    /**
     * deviceName may be null and is passed on unchanged together with the environment and the
     * client-bound flag.
     */
    override fun getDeviceCode(environment: Environment, deviceName: String?, isClientBound: Boolean): DeviceCode =
        perform(ApiMethod2.GetDeviceCodeMethod(environment, deviceName, isClientBound))

    /**
     * This is the approving half of the device flow, for a user code shown on another device. The
     * other device then gets its account from authorizeByDeviceCode.
     */
    override fun acceptDeviceAuthorization(uid: Uid, userCode: String) =
        perform(ApiMethod2.AcceptDeviceAuthorizationMethod(uid.toUid(), userCode))

    override fun authorizeByDeviceCode(environment: Environment, deviceCode: String): AccountInfo =
        perform(ApiMethod2.AuthorizeByDeviceCodeMethod(environment, deviceCode))

    /**
     * Each authorizeBy… method returns the AccountInfo the provider reports for the account it
     * signed in.
     */
    override fun authorizeByCode(code: CodeResult): AccountInfo = perform(ApiMethod2.AuthorizeByCodeMethod(code))

    override fun authorizeByCookie(cookie: Cookie): AccountInfo = perform(ApiMethod2.AuthorizeByCookieMethod(cookie))

    override fun authorizeByTrackId(trackId: TrackId): AccountInfo = perform(ApiMethod2.AuthorizeByTrackIdMethod(trackId))

    override fun updateAvatar(uid: Uid, uri: Uri) = perform(ApiMethod2.UpdateAvatarMethod(uid.toUid(), uri))

    override fun authorizeByRawJson(environment: Environment, rawJson: String): AccountInfo =
        perform(ApiMethod2.AuthorizeByRawJsonMethod(environment, rawJson))

    override fun sendAuthToTrack(uid: Uid, trackId: String) = perform(ApiMethod2.SendAuthToTrackMethod(uid.toUid(), trackId))

    override fun isAutoLoginDisabled(uid: Uid): Boolean = perform(ApiMethod2.IsAutoLoginDisabledMethod(uid.toUid()))

    override fun setAutoLoginDisabled(uid: Uid, isDisabled: Boolean) =
        perform(ApiMethod2.SetAutoLoginDisabledMethod(uid.toUid(), isDisabled))

    override fun isAutoLoginFromSmartlockDisabled(): Boolean = perform(ApiMethod2.IsAutoLoginFromSmartlockDisabledMethod)

    override fun setAutoLoginFromSmartlockDisabled(isDisabled: Boolean) =
        perform(ApiMethod2.SetAutoLoginFromSmartlockDisabledMethod(isDisabled))

    override fun onAccountUpgradeDeclined(uid: Uid) = perform(ApiMethod2.OnAccountUpgradeDeclinedMethod(uid.toUid()))

    override fun performSync(uid: Uid) = perform(ApiMethod2.PerformSyncMethod(uid.toUid()))

    /**
     * A null value is forwarded as null, and the provider receives it under the given cell.
     */
    override fun stashValue(uid: Uid, cell: String, value: String?) =
        perform(ApiMethod2.StashValueMethod(uid.toUid(), cell, value))

    /**
     * All uids are converted and sent in one batch method, so the whole list costs a single
     * provider call instead of one per uid.
     */
    override fun stashValue(uids: List<Uid>, cell: String, value: String?) =
        perform(ApiMethod2.StashValueBatchMethod(uids.map { it.toUid() }, cell, value))

    override fun getUidByNormalizedLogin(normalizedLogin: String): Uid =
        perform(ApiMethod2.GetUidByNormalizedLoginMethod(normalizedLogin))

    /**
     * Each map entry becomes one NamedStringValue, in the map's iteration order. An empty map
     * sends an empty list.
     */
    override fun overrideExperiments(experiments: Map<String, String>) =
        perform(ApiMethod2.OverrideExperimentsMethod(experiments.map { (name, value) -> NamedStringValue(name, value) }))

    /**
     * Converts the properties with toAuthProperties and delegates to the AuthProperties overload
     * below, so both overloads send GetAuthorizationUrlMethod.
     */
    override fun getAuthorizationUrl(properties: LoginProperties2): String =
        getAuthorizationUrl(properties.toAuthProperties())

    override fun authorizeByUserCredentials(credentials: UserCredentials): AccountInfo =
        perform(ApiMethod2.AuthorizeByUserCredentialsMethod(credentials))

    override fun addAccount(environment: Environment, masterToken: String): AccountInfo =
        perform(ApiMethod2.AddAccountMethod(environment, masterToken))

    /**
     * Credentials are wrapped before sending: a non-null value c becomes Credentials2.Provided(c),
     * and null becomes Credentials2.Unspecified. The provider therefore always receives a non-null
     * Credentials2.
     */
    override fun getCode(uid: Uid, credentials: Credentials?): CodeResult =
        perform(ApiMethod2.GetCodeByUidMethod(uid.toUid(), credentials?.let { Credentials2.Provided(it) } ?: Credentials2.Unspecified))

    override fun getAuthorizationUrl(properties: AuthProperties): String =
        perform(ApiMethod2.GetAuthorizationUrlMethod(properties))
}
