/*
 * Models each call of the passport method API as a typed request object that can be written into
 * an Android Bundle and rebuilt from one, along with the way its answer or failure travels back in
 * a Bundle. Every subclass of ApiMethod2 carries a MethodName, a list of keyed argument objects
 * and a resultType key for its answer type T. On the calling side, toBundle flattens the arguments
 * and fromBundle reads back either a transported throwable or the typed result. On the serving
 * side, createMethod maps a MethodName to the Bundle constructor of the matching subclass, and
 * toResultBundle packs the outcome of running that method. Many key objects are shared between
 * methods, so changing one of them changes every method that reads or writes through it.
 */
package com.yandex.passport.internal.methods

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import com.yandex.passport.api.UpgradeStatus
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.AccountInfo
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.credentials.Credentials2
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.CodeResult
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.entities.DeviceCode
import com.yandex.passport.internal.entities.JwtToken
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.entities.PersonProfile
import com.yandex.passport.internal.entities.TrackId
import com.yandex.passport.internal.entities.UserCredentials
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.properties.AuthProperties
import com.yandex.passport.internal.properties.AutoLoginProperties
import com.yandex.passport.internal.properties.TurboAppAuthProperties
import com.yandex.passport.internal.upgrader.UpgradeCacheMode
import com.yandex.passport.internal.util.ClassLoaderProvider
import unnamed.MachineReadableLogin
import unnamed.MasterTokenKey
import unnamed.PushDataKey

/**
 * Base of all methods. method names the call, arguments is what toBundle writes, and resultType
 * both writes the answer of type T on success and reads it back. Because the class is sealed, its
 * set of subclasses is fixed at compile time, and createMethod can list them all.
 */
sealed class ApiMethod2<T>(val method: MethodName) {
    /**
     * Defaults to an empty list, so the argument-free objects below produce an empty request
     * Bundle. Subclasses override it with their argument objects, and the order of this list is
     * the order in which toBundle lets them fill the Bundle.
     */
    open val arguments: List<KeyedArgument<*>> = listOf()

    /**
     * Key object for the answer. toResultBundle puts the success value into a Bundle through it,
     * and fromBundle gets the value back through it. Methods that answer the same type share one
     * key type; for example, every non-null AccountInfo answer goes through PassportAccountAltKey.
     */
    abstract val resultType: ResultType<T>

    /**
     * Takes no arguments and answers Unit, so its request Bundle is empty and a successful result
     * carries only what UnitKey puts.
     */
    class EchoMethod() : ApiMethod2<Unit>(MethodName.Echo) {
        override val resultType: UnitKey = UnitKey

        // Ignores the bundle it is given. It exists so that ::EchoMethod fits the (Bundle) ->
        // ApiMethod2<*> shape that createMethod needs.
        constructor(bundle: Bundle) : this()
    }

    class GetAccountsListMethod(
        val filterArgument: FilterParameter
    ) : ApiMethod2<List<AccountInfo>>(MethodName.GetAccountsList) {
        /**
         * Narrows the element type to FilterParameter. The single entry is all that toBundle
         * writes for this call.
         */
        override val arguments: List<FilterParameter> = listOf(filterArgument)
        /**
         * Reads through the argument object rather than storing the filter a second time, so the
         * method and its Bundle form always hold the same filter.
         */
        val filter get() = filterArgument.value

        /**
         * Value constructor: wraps a plain AccountFilter into its argument object. Most methods
         * below repeat the same three-constructor pattern: one takes the argument object, one
         * takes the raw value, and one takes a Bundle.
         */
        constructor(filter: AccountFilter) : this(FilterParameter(filter))

        /**
         * Serving-side rebuild: PassportFilterKey reads the filter out of the received Bundle, and
         * delegation ends with it wrapped in a FilterParameter, as with the other constructors.
         */
        constructor(bundle: Bundle) : this(PassportFilterKey.getValue(bundle))

        /**
         * The answer is the whole list of AccountInfo. The list is carried under AccountsListKey
         * rather than one account key per entry.
         */
        override val resultType: AccountsListKey = AccountsListKey
    }

    class GetAccountByUidMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<AccountInfo>(MethodName.GetAccountByUid) {
        /**
         * A single uid argument. The same UidParameter type serves every uid-only method below,
         * and their Bundle constructors all read it back through PassportUidKey.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        /**
         * PassportAccountAltKey is typed for a non-null AccountInfo. Methods whose T is
         * AccountInfo? use PassportAccountKey instead.
         */
        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    class GetAccountByNameMethod(
        val accountNameArgument: AccountNameParameter
    ) : ApiMethod2<AccountInfo>(MethodName.GetAccountByName) {
        /**
         * Same shape as lookup by uid, but keyed by the account name string, which is read back
         * through AccountNameKey.
         */
        override val arguments: List<AccountNameParameter> = listOf(accountNameArgument)
        val accountName get() = accountNameArgument.value

        constructor(accountName: String) : this(AccountNameParameter(accountName))

        constructor(bundle: Bundle) : this(AccountNameKey.getValue(bundle))

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    /** The account whose machine-readable (normalized) login is the one asked for. */
    class GetAccountByMachineReadableLoginMethod(
        val machineReadableLoginArgument: MachineReadableLoginParameter
    ) : ApiMethod2<AccountInfo>(MethodName.GetAccountByMachineReadableLogin) {
        /**
         * The login string is the only argument. The Bundle constructor reads it through the
         * imported MachineReadableLogin key object, not through AccountNameKey.
         */
        override val arguments: List<MachineReadableLoginParameter> = listOf(machineReadableLoginArgument)
        val machineReadableLogin get() = machineReadableLoginArgument.value

        constructor(machineReadableLogin: String) : this(MachineReadableLoginParameter(machineReadableLogin))

        constructor(bundle: Bundle) : this(MachineReadableLogin.getValue(bundle))

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    /** Whether the master token of the account is still valid for this application (no tombstone on it). */
    class IsMasterTokenValidMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Boolean>(MethodName.IsMasterTokenValid) {
        /**
         * Same single-uid argument as the other uid methods; only the MethodName and the answer
         * type differ.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        /**
         * A fresh BooleanKey is built with its own result key name. Its Boolean answer is
         * therefore stored under a name different from the one IsAutoLoginDisabledMethod uses,
         * even though both answer Boolean.
         */
        override val resultType: BooleanKey = BooleanKey("is-master-token-valid")
    }

    class GetUidByNormalizedLoginMethod(
        val normalizedLoginArgument: NormalizedDisplayLoginRequest
    ) : ApiMethod2<PassportUid>(MethodName.GetUidByNormalizedLogin) {
        /**
         * The argument type and its key are NormalizedDisplayLoginRequest and
         * NormalizedDisplayLoginKey, while the public property is called normalizedLogin.
         */
        override val arguments: List<NormalizedDisplayLoginRequest> = listOf(normalizedLoginArgument)
        val normalizedLogin get() = normalizedLoginArgument.value

        constructor(normalizedLogin: String) : this(NormalizedDisplayLoginRequest(normalizedLogin))

        constructor(bundle: Bundle) : this(NormalizedDisplayLoginKey.getValue(bundle))

        /**
         * PassportUidKey here writes the answer. Elsewhere in this file the same key object reads
         * uid arguments in the Bundle constructors.
         */
        override val resultType: PassportUidKey = PassportUidKey
    }

    /**
     * Has no arguments, so a single shared instance serves every call, and createMethod returns it
     * whatever bundle arrives. T is AccountInfo?, so a successful answer may be null.
     */
    object GetCurrentAccountMethod : ApiMethod2<AccountInfo?>(MethodName.GetCurrentAccount) {
        override val resultType: PassportAccountKey = PassportAccountKey
    }

    class SetCurrentAccountMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Unit>(MethodName.SetCurrentAccount) {
        /**
         * Takes one uid and answers Unit; success carries nothing but what UnitKey writes.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class GetTokenMethod(
        val uidArgument: UidParameter,
        val clientCredentialsArgument: ClientCredentialsParameter,
        val paymentAuthArgument: PaymentAuthArgumentsParameter
    ) : ApiMethod2<ClientToken>(MethodName.GetToken) {
        /**
         * Credentials and payment arguments are nullable, hence out Parcelable? as the element
         * type. The list order is uid, credentials, payment.
         */
        override val arguments: List<KeyedArgument<out Parcelable?>> =
            listOf(uidArgument, clientCredentialsArgument, paymentAuthArgument)
        val uid get() = uidArgument.value
        /**
         * Nullable: the value constructor accepts a null Credentials and wraps it unchanged.
         */
        val credentials get() = clientCredentialsArgument.value
        val paymentAuthArguments get() = paymentAuthArgument.value

        constructor(
            uid: PassportUid,
            clientCredentials: Credentials?,
            paymentAuthArguments: PaymentAuthArguments?
        ) : this(
            UidParameter(uid),
            ClientCredentialsParameter(clientCredentials),
            PaymentAuthArgumentsParameter(paymentAuthArguments)
        )

        /**
         * Reads the three values through PassportUidKey, ClientCredentialsMethod and
         * PaymentAuthArgumentsKey, in the same order as the primary constructor.
         */
        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            ClientCredentialsMethod.getValue(bundle),
            PaymentAuthArgumentsKey.getValue(bundle)
        )

        /**
         * The same key object DropTokenMethod uses to read its ClientToken argument. A token is
         * answered here and passed back to DropToken through the same key type.
         */
        override val resultType: PassportClientTokenMethod = PassportClientTokenMethod
    }

    class DropAllTokensByUidMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Unit>(MethodName.DropAllTokensByUid) {
        /**
         * Takes only a uid, unlike DropTokenMethod, which takes one ClientToken.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class DropTokenMethod(
        val clientTokenArgument: ClientTokenParameter
    ) : ApiMethod2<Unit>(MethodName.DropToken) {
        /**
         * The argument is a ClientToken, which is read back through PassportClientTokenMethod, the
         * result key of GetTokenMethod.
         */
        override val arguments: List<ClientTokenParameter> = listOf(clientTokenArgument)
        val clientToken get() = clientTokenArgument.value

        constructor(clientToken: ClientToken) : this(ClientTokenParameter(clientToken))

        constructor(bundle: Bundle) : this(PassportClientTokenMethod.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class StashValueMethod(
        val uidArgument: UidParameter,
        val cellArgument: StashCellRequest,
        val valueArgument: StashValueRequest
    ) : ApiMethod2<Unit>(MethodName.StashValue) {
        /**
         * Mixes a Parcelable uid with string arguments, so the list is typed out Any?.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(uidArgument, cellArgument, valueArgument)
        val uid get() = uidArgument.value
        /**
         * StashCellRequest exposes its value as stashCell, not as value like the other argument
         * objects.
         */
        val stashCell get() = cellArgument.stashCell
        val value get() = valueArgument.value

        /**
         * value is String?, and null is passed straight into StashValueRequest, so a null value is
         * an accepted input here.
         */
        constructor(uid: PassportUid, cell: String, value: String?) : this(
            UidParameter(uid),
            StashCellRequest(cell),
            StashValueRequest(value)
        )

        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            StashCellKey.getValue(bundle),
            StashValueKey.getValue(bundle)
        )

        override val resultType: UnitKey = UnitKey
    }

    class StashValueBatchMethod(
        val uidArgument: UidsListParameter,
        val cellArgument: StashCellRequest,
        val valueArgument: StashValueRequest
    ) : ApiMethod2<Unit>(MethodName.StashValueBatch) {
        /**
         * Same cell and value as StashValueMethod, but paired with a list of uids instead of one.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(uidArgument, cellArgument, valueArgument)
        val uids get() = uidArgument.value
        val stashCell get() = cellArgument.stashCell
        val value get() = valueArgument.value

        /**
         * No check is made on the list here, so an empty or repeated uid list goes through as
         * given.
         */
        constructor(uids: List<PassportUid>, cell: String, value: String?) : this(
            UidsListParameter(uids),
            StashCellRequest(cell),
            StashValueRequest(value)
        )

        /**
         * The uid list is read back through UidsListKey; the cell and value use the same keys as
         * StashValueMethod.
         */
        constructor(bundle: Bundle) : this(
            UidsListKey.getValue(bundle),
            StashCellKey.getValue(bundle),
            StashValueKey.getValue(bundle)
        )

        override val resultType: UnitKey = UnitKey
    }

    class GetAuthorizationUrlMethod(
        val propertiesArgument: AuthorizationUrlPropertiesParameter
    ) : ApiMethod2<String>(MethodName.GetAuthorizationUrl) {
        /**
         * A single AuthProperties argument, wrapped by AuthorizationUrlPropertiesParameter.
         */
        override val arguments: List<AuthorizationUrlPropertiesParameter> = listOf(propertiesArgument)
        val properties get() = propertiesArgument.value

        constructor(properties: AuthProperties) : this(AuthorizationUrlPropertiesParameter(properties))

        constructor(bundle: Bundle) : this(AuthorizationUrlPropertiesKey.getValue(bundle))

        /**
         * Answers the URL as a String through UrlKey. GetAccountManagementUrlMethod answers a Uri
         * through UriResultKey instead.
         */
        override val resultType: UrlKey = UrlKey
    }

    class GetCodeByUidMethod(
        val uidArgument: UidParameter,
        val credentialProviderArgument: CredentialProviderRequest
    ) : ApiMethod2<CodeResult>(MethodName.GetCodeByUid) {
        /**
         * Both arguments are Parcelable, so the list is typed out Parcelable. The credential
         * provider is a non-null Credentials2.
         */
        override val arguments: List<KeyedArgument<out Parcelable>> = listOf(uidArgument, credentialProviderArgument)
        val uid get() = uidArgument.value
        val credentialProvider get() = credentialProviderArgument.value

        constructor(uid: PassportUid, credentialProvider: Credentials2) : this(
            UidParameter(uid), CredentialProviderRequest(credentialProvider)
        )

        /**
         * The provider is read through ClientCredentialProviderKey, not the
         * ClientCredentialsMethod key that GetTokenMethod uses.
         */
        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            ClientCredentialProviderKey.getValue(bundle)
        )

        /**
         * PassportCodeKey also reads the code argument of AuthorizeByCodeMethod. A CodeResult
         * answered here therefore travels under the same key type when it is sent back for
         * authorization.
         */
        override val resultType: PassportCodeKey = PassportCodeKey
    }

    /** The one-time authorization code of a child account, asked for on the master token of its parent account. */
    class GetChildCodeByUidParentMethod(
        val childUidArgument: ChildUidParameter,
        val parentUidArgument: ParentUidParameter
    ) : ApiMethod2<CodeResult>(MethodName.GetChildCodeByUidParent) {
        /**
         * Child first, parent second. GetLinkageStateMethod lists the same two argument types in
         * the reverse order.
         */
        override val arguments: List<KeyedArgument<PassportUid>> = listOf(childUidArgument, parentUidArgument)
        val childUid get() = childUidArgument.value
        val parentUid get() = parentUidArgument.value

        constructor(childUid: PassportUid, parentUid: PassportUid) : this(
            ChildUidParameter(childUid),
            ParentUidParameter(parentUid)
        )

        /**
         * Child and parent are read through separate keys, ChildUidKey and ParentUidKey, so the
         * two uids cannot be mixed up when the method is rebuilt.
         */
        constructor(bundle: Bundle) : this(
            ChildUidKey.getValue(bundle),
            ParentUidKey.getValue(bundle)
        )

        override val resultType: PassportCodeKey = PassportCodeKey
    }

    class GetCodeByCookieMethod(
        val cookieArgument: CookieRequest
    ) : ApiMethod2<CodeResult>(MethodName.GetCodeByCookie) {
        /**
         * The Cookie argument and its key PassportCookieKey are shared with
         * AuthorizeByCookieMethod.
         */
        override val arguments: List<CookieRequest> = listOf(cookieArgument)
        val cookie get() = cookieArgument.value

        constructor(cookie: Cookie) : this(CookieRequest(cookie))

        constructor(bundle: Bundle) : this(PassportCookieKey.getValue(bundle))

        override val resultType: PassportCodeKey = PassportCodeKey
    }

    class AuthorizeByCodeMethod(
        val codeArgument: CodeRequest
    ) : ApiMethod2<AccountInfo>(MethodName.AuthorizeByCode) {
        /**
         * Takes a whole CodeResult, not just a code string.
         */
        override val arguments: List<CodeRequest> = listOf(codeArgument)
        val code get() = codeArgument.value

        constructor(code: CodeResult) : this(CodeRequest(code))

        /**
         * Reads the CodeResult through PassportCodeKey, the same key the code-answering methods
         * use for their results.
         */
        constructor(bundle: Bundle) : this(PassportCodeKey.getValue(bundle))

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    class AuthorizeByCookieMethod(
        val cookieArgument: CookieRequest
    ) : ApiMethod2<AccountInfo>(MethodName.AuthorizeByCookie) {
        /**
         * Same Cookie argument as GetCodeByCookieMethod, but answers an AccountInfo instead of a
         * CodeResult.
         */
        override val arguments: List<CookieRequest> = listOf(cookieArgument)
        val cookie get() = cookieArgument.value

        constructor(cookie: Cookie) : this(CookieRequest(cookie))

        constructor(bundle: Bundle) : this(PassportCookieKey.getValue(bundle))

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    class TryAutoLoginMethod(
        val propertiesArgument: PropertiesParameter
    ) : ApiMethod2<AccountInfo>(MethodName.TryAutoLogin) {
        /**
         * Wraps AutoLoginProperties in PropertiesParameter, which is read back through
         * PropertiesKey.
         */
        override val arguments: List<PropertiesParameter> = listOf(propertiesArgument)
        val properties get() = propertiesArgument.value

        constructor(properties: AutoLoginProperties) : this(PropertiesParameter(properties))

        constructor(bundle: Bundle) : this(PropertiesKey.getValue(bundle))

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    class LogoutMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Unit>(MethodName.Logout) {
        /**
         * A uid-only call with a Unit answer, like RemoveAccountMethod and the other single-uid
         * calls.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class AddAccountMethod(
        val environmentArgument: EnvironmentParameter,
        val masterTokenArgument: MasterTokenParameter
    ) : ApiMethod2<AccountInfo>(MethodName.AddAccount) {
        /**
         * The Environment and the master token string are both carried, so the list is typed out
         * Any?.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(environmentArgument, masterTokenArgument)
        val environment get() = environmentArgument.value
        val masterTokenValue get() = masterTokenArgument.value

        constructor(environment: Environment, masterTokenValue: String) : this(
            EnvironmentParameter(environment),
            MasterTokenParameter(masterTokenValue)
        )

        /**
         * The Environment is read back through PassportAutoLoginPropertiesKey and the token
         * through MasterTokenKey. GetDeviceCode, AuthorizeByDeviceCode, GetTurboAppUserInfo and
         * AuthorizeByRawJson read their Environment through the same key object.
         */
        constructor(bundle: Bundle) : this(
            PassportAutoLoginPropertiesKey.getValue(bundle),
            MasterTokenKey.getValue(bundle)
        )

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    class RemoveAccountMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Unit>(MethodName.RemoveAccount) {
        /**
         * A uid-only call; only the MethodName distinguishes it from LogoutMethod in the request
         * Bundle.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class IsAutoLoginDisabledMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Boolean>(MethodName.IsAutoLoginDisabled) {
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        /**
         * Its own result key name, different from the one IsMasterTokenValidMethod uses, although
         * both answers are Boolean.
         */
        override val resultType: BooleanKey = BooleanKey("is-auto-login-disabled")
    }

    class SetAutoLoginDisabledMethod(
        val uidArgument: UidParameter,
        val autoLoginDisabledArgument: DisabledFlagParameter
    ) : ApiMethod2<Unit>(MethodName.SetAutoLoginDisabled) {
        /**
         * A uid paired with a Boolean flag.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(uidArgument, autoLoginDisabledArgument)
        val uid get() = uidArgument.value
        val isDisabled: Boolean get() = autoLoginDisabledArgument.value

        constructor(uid: PassportUid, isDisabled: Boolean) : this(
            UidParameter(uid),
            DisabledFlagParameter(isDisabled)
        )

        /**
         * The flag is read through AutoLoginFromSmartlockDisabledKey.
         * SetAutoLoginFromSmartlockDisabledMethod reads its flag through the same key object, and
         * IsAutoLoginFromSmartlockDisabledMethod answers with it.
         */
        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            AutoLoginFromSmartlockDisabledKey.getValue(bundle)
        )

        override val resultType: UnitKey = UnitKey
    }

    class GetLinkageCandidateMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<AccountInfo?>(MethodName.GetLinkageCandidate) {
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        /**
         * T is AccountInfo?, so this call answers through PassportAccountKey, which allows a null
         * success.
         */
        override val resultType: PassportAccountKey = PassportAccountKey
    }

    /**
     * Takes a Pair of uids in the order given. Nothing here checks that the two uids differ.
     */
    class PerformLinkageForceMethod(val uidPairArgument: UidPairParameter) : ApiMethod2<Unit>(MethodName.PerformLinkageForce) {
        override val arguments: List<UidPairParameter> = listOf(uidPairArgument)
        val uids get() = uidPairArgument.value

        constructor(uids: Pair<PassportUid, PassportUid>) : this(UidPairParameter(uids))

        /**
         * The pair is read back as one value through UidPairKey rather than as two separate uid
         * keys.
         */
        constructor(bundle: Bundle) : this(UidPairKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class CorruptMasterTokenMethod(val uidArgument: UidParameter) : ApiMethod2<Unit>(MethodName.CorruptMasterToken) {
        /**
         * A uid-only call with a Unit answer.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class DowngradeAccountMethod(val uidArgument: UidParameter) : ApiMethod2<Unit>(MethodName.DowngradeAccount) {
        /**
         * A uid-only call with a Unit answer.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class RemoveLegacyExtraDataUidMethod(val uidArgument: UidParameter) : ApiMethod2<Unit>(MethodName.RemoveLegacyExtraDataUid) {
        /**
         * A uid-only call with a Unit answer.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class OnPushMessageReceivedMethod(
        val fromArgument: FromValueParameter,
        val pushDataArgument: PushDataParameter
    ) : ApiMethod2<Unit>(MethodName.OnPushMessageReceived) {
        /**
         * A String sender value and a whole Bundle of push data, so the list is typed out Any?.
         * The push data ends up nested inside the request Bundle.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(fromArgument, pushDataArgument)
        val fromValue get() = fromArgument.value
        val pushData get() = pushDataArgument.value

        constructor(fromValue: String, pushData: Bundle) : this(
            FromValueParameter(fromValue),
            PushDataParameter(pushData)
        )

        /**
         * The sender is read through FromValueKey and the push data through the imported
         * PushDataKey.
         */
        constructor(bundle: Bundle) : this(
            FromValueKey.getValue(bundle),
            PushDataKey.getValue(bundle)
        )

        override val resultType: UnitKey = UnitKey
    }

    /**
     * No arguments and a Unit answer, so one shared instance serves every call.
     */
    object OnInstanceIdTokenRefreshMethod : ApiMethod2<Unit>(MethodName.OnInstanceIdTokenRefresh) {
        override val resultType: UnitKey = UnitKey
    }

    object GetDebugJsonMethod : ApiMethod2<String>(MethodName.GetDebugJSon) {
        /**
         * No arguments; the answer is a String carried through DebugJsonKey.
         */
        override val resultType: DebugJsonKey = DebugJsonKey
    }

    /** Uploads the method diary: answers how many recorded methods went out. */
    object UploadDiaryMethod : ApiMethod2<Int>(MethodName.UploadDiary) {
        /**
         * Its own IntKey with a result key name, so the Int count travels under that name.
         */
        override val resultType: IntKey = IntKey("UPLOAD_DIARY_RESULT_KEY")
    }

    class AuthorizeByUserCredentialsMethod(val userCredentialsArgument: UserCredentialsRequest) :
        ApiMethod2<AccountInfo>(MethodName.AuthorizeByUserCredentials) {
        /**
         * Wraps UserCredentials, which are read back through CredentialsKey.
         */
        override val arguments: List<UserCredentialsRequest> = listOf(userCredentialsArgument)
        val credentials get() = userCredentialsArgument.value

        constructor(credentials: UserCredentials) : this(UserCredentialsRequest(credentials))

        constructor(bundle: Bundle) : this(CredentialsKey.getValue(bundle))

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    object IsAutoLoginFromSmartlockDisabledMethod : ApiMethod2<Boolean>(MethodName.IsAutoLoginFromSmartlockDisabled) {
        /**
         * An object with no arguments. Its answer key is the same
         * AutoLoginFromSmartlockDisabledKey that the two setter methods use to read their flag.
         */
        override val resultType: AutoLoginFromSmartlockDisabledKey = AutoLoginFromSmartlockDisabledKey
    }

    class SetAutoLoginFromSmartlockDisabledMethod(val autoLoginDisabledArgument: DisabledFlagParameter) :
        ApiMethod2<Unit>(MethodName.SetAutoLoginFromSmartlockDisabled) {
        /**
         * Only the flag and no uid, unlike SetAutoLoginDisabledMethod, which also takes a uid.
         */
        override val arguments: List<DisabledFlagParameter> = listOf(autoLoginDisabledArgument)
        val isDisabled: Boolean get() = autoLoginDisabledArgument.value

        constructor(isDisabled: Boolean) : this(DisabledFlagParameter(isDisabled))

        constructor(bundle: Bundle) : this(AutoLoginFromSmartlockDisabledKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class UpdatePersonProfileMethod(
        val uidArgument: UidParameter,
        val personProfileArgument: PersonProfileParameter
    ) : ApiMethod2<Unit>(MethodName.UpdatePersonProfile) {
        /**
         * A uid and a PersonProfile, both Parcelable.
         */
        override val arguments: List<KeyedArgument<out Parcelable>> = listOf(uidArgument, personProfileArgument)
        val uid get() = uidArgument.value
        val personProfile get() = personProfileArgument.value

        constructor(uid: PassportUid, personProfile: PersonProfile) : this(
            UidParameter(uid),
            PersonProfileParameter(personProfile)
        )

        /**
         * The profile is read through PersonProfileKey, the same key object GetPersonProfileMethod
         * uses for its answer.
         */
        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            PersonProfileKey.getValue(bundle)
        )

        override val resultType: UnitKey = UnitKey
    }

    class GetPersonProfileMethod(
        val uidArgument: UidParameter,
        val needDisplayNameVariantsArgument: NeedDisplayNameVariantsRequest
    ) : ApiMethod2<PersonProfile>(MethodName.GetPersonProfile) {
        /**
         * A uid paired with a Boolean flag that asks for display name variants.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(uidArgument, needDisplayNameVariantsArgument)
        val uid get() = uidArgument.value
        val needDisplayNameVariants: Boolean get() = needDisplayNameVariantsArgument.value

        constructor(uid: PassportUid, needDisplayNameVariants: Boolean) : this(
            UidParameter(uid),
            NeedDisplayNameVariantsRequest(needDisplayNameVariants)
        )

        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            NeedDisplayNameVariantsKey.getValue(bundle)
        )

        /**
         * PersonProfileKey writes the answer here and reads the argument of
         * UpdatePersonProfileMethod.
         */
        override val resultType: PersonProfileKey = PersonProfileKey
    }

    class UpdateAvatarMethod(
        val uidArgument: UidParameter,
        val uriArgument: AvatarUriParameter
    ) : ApiMethod2<Unit>(MethodName.UpdateAvatar) {
        /**
         * A uid and an avatar Uri, both Parcelable.
         */
        override val arguments: List<KeyedArgument<out Parcelable>> = listOf(uidArgument, uriArgument)
        val uid get() = uidArgument.value
        val uri get() = uriArgument.value

        constructor(uid: PassportUid, uri: Uri) : this(UidParameter(uid), AvatarUriParameter(uri))

        /**
         * The Uri is read back through UriResultKey, the key that GetAccountManagementUrlMethod
         * uses for its Uri answer.
         */
        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            UriResultKey.getValue(bundle)
        )

        override val resultType: UnitKey = UnitKey
    }

    class GetLinkageStateMethod(
        val parentUidArgument: ParentUidParameter,
        val childUidArgument: ChildUidParameter
    ) : ApiMethod2<String?>(MethodName.GetLinkageState) {
        /**
         * Parent first, child second, the reverse of GetChildCodeByUidParentMethod.
         */
        override val arguments: List<KeyedArgument<PassportUid>> = listOf(parentUidArgument, childUidArgument)
        val parentUid get() = parentUidArgument.value
        val childUid get() = childUidArgument.value

        constructor(parentUid: PassportUid, childUid: PassportUid) : this(
            ParentUidParameter(parentUid),
            ChildUidParameter(childUid)
        )

        constructor(bundle: Bundle) : this(
            ParentUidKey.getValue(bundle),
            ChildUidKey.getValue(bundle)
        )

        /**
         * T is String?, and the answer goes through UriKey, so a null success is possible.
         */
        override val resultType: UriKey = UriKey
    }

    class GetDeviceCodeMethod(
        val environmentArgument: EnvironmentParameter,
        val deviceNameArgument: DeviceNameParameter,
        val isClientBoundArgument: IsClientBoundParameter
    ) : ApiMethod2<DeviceCode>(MethodName.GetDeviceCode) {
        /**
         * Environment, an optional device name and a Boolean flag, in that order.
         */
        override val arguments: List<KeyedArgument<out Any?>> =
            listOf(environmentArgument, deviceNameArgument, isClientBoundArgument)
        val environment get() = environmentArgument.value
        val deviceName get() = deviceNameArgument.value
        val isClientBound: Boolean get() = isClientBoundArgument.value

        /**
         * deviceName is String?, so null is accepted and wrapped unchanged.
         */
        constructor(environment: Environment, deviceName: String?, isClientBound: Boolean) : this(
            EnvironmentParameter(environment),
            DeviceNameParameter(deviceName),
            IsClientBoundParameter(isClientBound)
        )

        constructor(bundle: Bundle) : this(
            PassportAutoLoginPropertiesKey.getValue(bundle),
            DeviceNameKey.getValue(bundle),
            IsClientBoundKey.getValue(bundle)
        )

        /**
         * Answers through DeviceCodeKey2. DeviceCodeKey is a different key object, used by
         * AuthorizeByDeviceCodeMethod to read its device code string.
         */
        override val resultType: DeviceCodeKey2 = DeviceCodeKey2
    }

    class AcceptDeviceAuthorizationMethod(
        val uidArgument: UidParameter,
        val userCodeArgument: UserCodeRequest
    ) : ApiMethod2<Unit>(MethodName.AcceptDeviceAuthorization) {
        /**
         * A uid and a user code string.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(uidArgument, userCodeArgument)
        val uid get() = uidArgument.value
        val userCode get() = userCodeArgument.value

        constructor(uid: PassportUid, userCode: String) : this(
            UidParameter(uid),
            UserCodeRequest(userCode)
        )

        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            UserCodeKey.getValue(bundle)
        )

        override val resultType: UnitKey = UnitKey
    }

    class AuthorizeByDeviceCodeMethod(
        val environmentArgument: EnvironmentParameter,
        val deviceCodeStringArgument: DeviceCodeParameter
    ) : ApiMethod2<AccountInfo>(MethodName.AuthorizeByDeviceCode) {
        /**
         * An Environment and the device code as a String, read back through DeviceCodeKey.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(environmentArgument, deviceCodeStringArgument)
        val environment get() = environmentArgument.value
        val deviceCode get() = deviceCodeStringArgument.value

        constructor(environment: Environment, deviceCode: String) : this(
            EnvironmentParameter(environment),
            DeviceCodeParameter(deviceCode)
        )

        constructor(bundle: Bundle) : this(
            PassportAutoLoginPropertiesKey.getValue(bundle),
            DeviceCodeKey.getValue(bundle)
        )

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    class PerformSyncMethod(val uidArgument: UidParameter) :
        ApiMethod2<Unit>(MethodName.PerformSync) {
        /**
         * A uid-only call with a Unit answer.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class SendAuthToTrackMethod(
        val uidArgument: UidParameter,
        val trackIdStringArgument: TrackIdStringParameter
    ) : ApiMethod2<Unit>(MethodName.SendAuthToTrack) {
        /**
         * Carries the track id as a plain String, read through TrackIdAlternateKey.
         * AuthorizeByTrackIdMethod takes a TrackId object through TrackIdKey instead.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(uidArgument, trackIdStringArgument)

        val trackIdString: String
            get() = trackIdStringArgument.value
        val uid: PassportUid
            get() = uidArgument.value
        override val resultType: UnitKey = UnitKey

        constructor(uid: PassportUid, trackIdString: String) : this(
            UidParameter(uid),
            TrackIdStringParameter(trackIdString)
        )

        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            TrackIdAlternateKey.getValue(bundle)
        )
    }

    class AuthorizeByTrackIdMethod(
        val trackIdArgument: TrackIdParameter
    ) : ApiMethod2<AccountInfo>(MethodName.AuthorizeByTrackId) {
        /**
         * A single TrackId object, not a string.
         */
        override val arguments: List<TrackIdParameter> = listOf(trackIdArgument)
        val trackId get() = trackIdArgument.value

        constructor(trackId: TrackId) : this(TrackIdParameter(trackId))

        constructor(bundle: Bundle) : this(TrackIdKey.getValue(bundle))

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    class GetAccountManagementUrlMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Uri>(MethodName.GetAccountManagementUrl) {
        /**
         * A uid-only call whose answer is a Uri.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        /**
         * UriResultKey also reads the avatar Uri argument of UpdateAvatarMethod.
         */
        override val resultType: UriResultKey = UriResultKey
    }

    class AcceptAuthInTrackMethod(
        val uidArgument: UidParameter,
        val urlArgument: AcceptAuthUrlParameter
    ) : ApiMethod2<Boolean>(MethodName.AcceptAuthInTrack) {
        /**
         * A uid and a Uri, both Parcelable. The Uri is read back through UrlMethod.
         */
        override val arguments: List<KeyedArgument<out Parcelable>> = listOf(uidArgument, urlArgument)
        val uri get() = urlArgument.value
        val uid get() = uidArgument.value

        constructor(uid: PassportUid, uri: Uri) : this(
            UidParameter(uid),
            AcceptAuthUrlParameter(uri)
        )

        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            UrlMethod.getValue(bundle)
        )

        /**
         * Answers the Boolean through its own AcceptAuthInTrackKey rather than a BooleanKey built
         * with a name.
         */
        override val resultType: AcceptAuthInTrackKey = AcceptAuthInTrackKey
    }

    /**
     * When the method is rebuilt from a Bundle, Bundle.getString returns null for a missing or
     * non-string value. error then throws an IllegalStateException naming that key, so one bad
     * entry makes the whole rebuild fail.
     */
    class OverrideExperimentsMethod(
        val experimentArguments: List<ApiMethod<String>>
    ) : ApiMethod2<Unit>(MethodName.OverrideExperiments) {
        /**
         * The experiment list is passed through as given, so toBundle lets each entry fill the
         * Bundle, and an empty list gives an empty request Bundle.
         */
        override val arguments: List<ApiMethod<String>> = experimentArguments

        /**
         * associate keeps the last value for a repeated name. For example, entries a to 1 and then
         * a to 2 give the map a to 2.
         */
        val experiments: Map<String, String>
            get() = experimentArguments.associate { it.name to it.value }

        override val resultType: UnitKey = UnitKey

        // Every key of the bundle is taken as an experiment name with a string value.
        constructor(bundle: Bundle) : this(
            bundle.keySet().map { key ->
                NamedStringValue(key, bundle.getString(key) ?: error("can't get required string $key"))
            }
        )
    }

    class GetAnonymizedUserInfoMethod(
        val turboAppAuthPropertiesArgument: TurboAppAuthPropertiesParameter
    ) : ApiMethod2<JwtToken>(MethodName.GetAnonymizedUserInfo) {
        /**
         * A single TurboAppAuthProperties argument.
         */
        override val arguments: List<TurboAppAuthPropertiesParameter> = listOf(turboAppAuthPropertiesArgument)
        val turboAppAuthProperties get() = turboAppAuthPropertiesArgument.value

        constructor(turboAppAuthProperties: TurboAppAuthProperties) : this(TurboAppAuthPropertiesParameter(turboAppAuthProperties))

        constructor(bundle: Bundle) : this(TurboAppAuthPropertiesKey.getValue(bundle))

        /**
         * JwtTokenKey is shared with GetTurboAppUserInfoMethod, since both calls answer a
         * JwtToken.
         */
        override val resultType: JwtTokenKey = JwtTokenKey
    }

    class GetTurboAppUserInfoMethod(
        val environmentArgument: EnvironmentParameter,
        val oAuthTokenArgument: OAuthTokenRequest
    ) : ApiMethod2<JwtToken>(MethodName.GetTurboAppUserInfo) {
        /**
         * An Environment and an OAuth token string, read back through OAuthTokenKey.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(environmentArgument, oAuthTokenArgument)
        val environment get() = environmentArgument.value
        val oauthToken get() = oAuthTokenArgument.value

        constructor(environment: Environment, oauthToken: String) : this(
            EnvironmentParameter(environment),
            OAuthTokenRequest(oauthToken)
        )

        constructor(bundle: Bundle) : this(
            PassportAutoLoginPropertiesKey.getValue(bundle),
            OAuthTokenKey.getValue(bundle)
        )

        override val resultType: JwtTokenKey = JwtTokenKey
    }

    class GetAccountUpgradeStatusMethod(
        val uidArgument: UidParameter,
        val requestTypeArgument: UpgradeStatusRequest
    ) : ApiMethod2<UpgradeStatus>(MethodName.GetAccountUpgradeStatus) {
        /**
         * A uid and an UpgradeCacheMode. The mode is read back through UpgradeStatusKey, while the
         * answer goes through AccountUpgradeStatusKey.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(uidArgument, requestTypeArgument)
        val uid get() = uidArgument.value
        val requestType get() = requestTypeArgument.value

        constructor(uid: PassportUid, requestType: UpgradeCacheMode) : this(
            UidParameter(uid),
            UpgradeStatusRequest(requestType)
        )

        constructor(bundle: Bundle) : this(
            PassportUidKey.getValue(bundle),
            UpgradeStatusKey.getValue(bundle)
        )

        override val resultType: AccountUpgradeStatusKey = AccountUpgradeStatusKey
    }

    class OnAccountUpgradeDeclinedMethod(
        val uidArgument: UidParameter
    ) : ApiMethod2<Unit>(MethodName.OnAccountUpgradeDeclined) {
        /**
         * A uid-only call with a Unit answer.
         */
        override val arguments: List<UidParameter> = listOf(uidArgument)
        val uid get() = uidArgument.value

        constructor(uid: PassportUid) : this(UidParameter(uid))

        constructor(bundle: Bundle) : this(PassportUidKey.getValue(bundle))

        override val resultType: UnitKey = UnitKey
    }

    class AuthorizeByRawJsonMethod(
        val environmentArgument: EnvironmentParameter,
        val rawJsonArgument: RawJsonParameter
    ) : ApiMethod2<AccountInfo>(MethodName.AuthorizeByRawJson) {
        /**
         * An Environment and a raw JSON string. The string is carried as is; nothing here parses
         * it.
         */
        override val arguments: List<KeyedArgument<out Any?>> = listOf(environmentArgument, rawJsonArgument)
        val environment get() = environmentArgument.value
        val rawJson get() = rawJsonArgument.value

        constructor(environment: Environment, rawJson: String) : this(
            EnvironmentParameter(environment),
            RawJsonParameter(rawJson)
        )

        constructor(bundle: Bundle) : this(
            PassportAutoLoginPropertiesKey.getValue(bundle),
            RawJsonKey.getValue(bundle)
        )

        override val resultType: PassportAccountAltKey = PassportAccountAltKey
    }

    /**
     * Builds a new Bundle on each call and lets every argument write into it in list order. If two
     * arguments wrote the same key, the later one would replace the earlier, because Bundle puts
     * overwrite.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        arguments.forEach { it.fillBundle(bundle) }
        return bundle
    }

    /**
     * Runs block exactly once. A Result holding a failure becomes an exception Bundle. An
     * exception thrown by block itself is not caught here and leaves this method.
     */
    fun toResultBundle(block: () -> Result<T>): Bundle {
        val result = block()
        val exception = result.exceptionOrNull()
        // On the success branch getOrThrow cannot throw, because the exception was checked to be
        // null. For T = Unit, UnitKey receives Unit.
        return if (exception == null) {
            Bundle().also { resultType.putValue(it, result.getOrThrow()) }
        } else {
            // On failure the Bundle holds only the serialized throwable and no result value.
            exception.bundleWithException()
        }
    }

    /**
     * The exception check runs first, so a Bundle carrying an exception is a failure even if a
     * result value is also present. Only otherwise is resultType asked for the value.
     */
    fun fromBundle(bundle: Bundle): Result<T> {
        return bundle.exceptionFromBundle<T>() ?: Result.success(resultType.getValue(bundle))
    }

    companion object {
        // A failed call is transported as a serialized throwable under the "exception" key.
        private fun <T> Bundle.exceptionFromBundle(): Result<T>? {
            // Sets the class loader before reading, so the serialized throwable is resolved with
            // the loader from ClassLoaderProvider. This changes the class loader of the Bundle
            // that was passed in.
            classLoader = ClassLoaderProvider.getClassLoader()
            // The as? cast turns an absent entry or a non-Throwable value into null, which
            // fromBundle then treats as success.
            return (getSerializable("exception") as? Throwable)?.let { Result.failure(it) }
        }

        /**
         * Serving-side entry point: looks up the factory for ref and runs it on the received
         * Bundle.
         */
        fun createMethod(ref: MethodName, bundle: Bundle): ApiMethod2<*> = ref.method.invoke(bundle)

        /**
         * The when has no else branch, so every MethodName must be listed here. The constructor
         * references resolve to the Bundle constructors because the expected type is (Bundle) ->
         * ApiMethod2<*>.
         */
        val MethodName.method: (Bundle) -> ApiMethod2<*>
            get() = when (this) {
                MethodName.Echo -> ::EchoMethod
                MethodName.GetAccountsList -> ::GetAccountsListMethod
                MethodName.GetAccountByUid -> ::GetAccountByUidMethod
                MethodName.GetAccountByName -> ::GetAccountByNameMethod
                MethodName.GetUidByNormalizedLogin -> ::GetUidByNormalizedLoginMethod
                MethodName.GetAccountByMachineReadableLogin -> ::GetAccountByMachineReadableLoginMethod
                MethodName.IsMasterTokenValid -> ::IsMasterTokenValidMethod
                // Argument-free objects get a lambda that ignores the Bundle and returns the
                // shared instance.
                MethodName.GetCurrentAccount -> { _ -> GetCurrentAccountMethod }
                MethodName.SetCurrentAccount -> ::SetCurrentAccountMethod
                MethodName.GetToken -> ::GetTokenMethod
                MethodName.DropAllTokensByUid -> ::DropAllTokensByUidMethod
                MethodName.DropToken -> ::DropTokenMethod
                MethodName.StashValue -> ::StashValueMethod
                MethodName.StashValueBatch -> ::StashValueBatchMethod
                MethodName.GetAuthorizationUrl -> ::GetAuthorizationUrlMethod
                MethodName.GetCodeByUid -> ::GetCodeByUidMethod
                MethodName.GetChildCodeByUidParent -> ::GetChildCodeByUidParentMethod
                MethodName.GetCodeByCookie -> ::GetCodeByCookieMethod
                MethodName.AuthorizeByCode -> ::AuthorizeByCodeMethod
                MethodName.AuthorizeByCookie -> ::AuthorizeByCookieMethod
                MethodName.TryAutoLogin -> ::TryAutoLoginMethod
                MethodName.Logout -> ::LogoutMethod
                MethodName.AddAccount -> ::AddAccountMethod
                MethodName.RemoveAccount -> ::RemoveAccountMethod
                MethodName.IsAutoLoginDisabled -> ::IsAutoLoginDisabledMethod
                MethodName.SetAutoLoginDisabled -> ::SetAutoLoginDisabledMethod
                MethodName.GetLinkageCandidate -> ::GetLinkageCandidateMethod
                MethodName.PerformLinkageForce -> ::PerformLinkageForceMethod
                MethodName.RemoveLegacyExtraDataUid -> ::RemoveLegacyExtraDataUidMethod
                MethodName.CorruptMasterToken -> ::CorruptMasterTokenMethod
                MethodName.DowngradeAccount -> ::DowngradeAccountMethod
                MethodName.OnPushMessageReceived -> ::OnPushMessageReceivedMethod
                MethodName.OnInstanceIdTokenRefresh -> { _ -> OnInstanceIdTokenRefreshMethod }
                MethodName.GetDebugJSon -> { _ -> GetDebugJsonMethod }
                MethodName.AuthorizeByUserCredentials -> ::AuthorizeByUserCredentialsMethod
                MethodName.IsAutoLoginFromSmartlockDisabled -> { _ -> IsAutoLoginFromSmartlockDisabledMethod }
                MethodName.SetAutoLoginFromSmartlockDisabled -> ::SetAutoLoginFromSmartlockDisabledMethod
                MethodName.GetPersonProfile -> ::GetPersonProfileMethod
                MethodName.UpdateAvatar -> ::UpdateAvatarMethod
                MethodName.UpdatePersonProfile -> ::UpdatePersonProfileMethod
                MethodName.GetLinkageState -> ::GetLinkageStateMethod
                MethodName.GetDeviceCode -> ::GetDeviceCodeMethod
                MethodName.AcceptDeviceAuthorization -> ::AcceptDeviceAuthorizationMethod
                MethodName.AuthorizeByDeviceCode -> ::AuthorizeByDeviceCodeMethod
                MethodName.PerformSync -> ::PerformSyncMethod
                MethodName.SendAuthToTrack -> ::SendAuthToTrackMethod
                MethodName.AuthorizeByTrackId -> ::AuthorizeByTrackIdMethod
                MethodName.GetAccountManagementUrl -> ::GetAccountManagementUrlMethod
                MethodName.AcceptAuthInTrack -> ::AcceptAuthInTrackMethod
                MethodName.OverrideExperiments -> ::OverrideExperimentsMethod
                MethodName.GetAnonymizedUserInfo -> ::GetAnonymizedUserInfoMethod
                MethodName.GetTurboAppUserInfo -> ::GetTurboAppUserInfoMethod
                MethodName.GetAccountUpgradeStatus -> ::GetAccountUpgradeStatusMethod
                MethodName.OnAccountUpgradeDeclined -> ::OnAccountUpgradeDeclinedMethod
                MethodName.AuthorizeByRawJson -> ::AuthorizeByRawJsonMethod
                MethodName.UploadDiary -> { _ -> UploadDiaryMethod }
            }

        /**
         * Stores the throwable through Java serialization, cause chain included, under the same
         * "exception" key that exceptionFromBundle reads.
         */
        private fun Throwable.bundleWithException(): Bundle {
            val bundle = Bundle()
            bundle.putSerializable("exception", this)
            return bundle
        }
    }
}
