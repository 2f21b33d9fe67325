/*
 * Defines the set of calls that cross the bridge, with each subclass of ApiCall pairing one
 * BridgeMethod with its argument holders and with the ValueConverter for its result. A sender
 * builds a call from plain values and ships toBundle(). The receiver hands the BridgeMethod and
 * that bundle to decode, which uses getDecoder to run the matching subclass's Bundle constructor.
 * The answer travels back through resultToBundle, which stores either the converted value or the
 * thrown exception. resultFromBundle then checks for a stored exception before it asks the
 * converter for a value, so sender and receiver must agree on both the method and the subclass.
 */
package unnamed

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

/**
 * Описание методов и их аргументов
 */
sealed class ApiCall<T>(val method: BridgeMethod) {

    /**
     * Companion factory that rebuilds a call from a BridgeMethod and its argument bundle. It also
     * owns the exception encoding that resultToBundle and resultFromBundle share, so both sides of
     * the bridge use one key and one read path for failures.
     */
    companion object CallFactory {

        /**
         * Key for a failed call's Throwable. A success bundle written by a converter should not
         * hold a Throwable under this key, because resultFromBundle would then report a failure
         * instead of reading the value.
         */
        private const val EXCEPTION_KEY = "exception"

        /**
         * Receiving-side entry point. The bundle must come from toBundle() of a call with the same
         * BridgeMethod, because each decoder reads only the keys that its own argument holders
         * saved. Passing a bundle from another method makes the readers look for keys that call
         * never wrote.
         */
        fun decode(ref: BridgeMethod, bundle: Bundle): ApiCall<*> {
            // The result is star-typed, so callers get ApiCall<*> and must match on the concrete
            // sealed subclass to reach typed fields such as uid or cell.
            return getDecoder(ref)(bundle)
        }

        /**
         * Builds the failure bundle. It holds only the Throwable, stored as Serializable
         * (java.lang.Throwable implements Serializable), and no converter output, so the receiving
         * side finds no result value next to it.
         */
        private fun wrapException(e: Throwable): Bundle =
            Bundle().apply {
                putSerializable(EXCEPTION_KEY, e)
            }

        /**
         * Returns a failure Result when a Throwable sits under EXCEPTION_KEY and null otherwise,
         * which lets resultFromBundle fall through to converter.read. A non-Throwable value under
         * that key fails the as? cast and counts as no exception, not as an error.
         */
        private fun <T> readException(bundle: Bundle): Result<T>? {
            // A Bundle deserializes its contents with its own class loader. Setting it to the one
            // ClassLoaders.current() returns before the first get lets exception classes be
            // resolved when the bundle was unparcelled from another process.
            bundle.classLoader = ClassLoaders.current()
            val exception = bundle.getSerializable(EXCEPTION_KEY) as? Throwable
            return exception?.let {
                Result.failure(it)
            }
        }

        /**
         * Maps each BridgeMethod to a factory from the argument bundle to a call. The when is an
         * expression with no else branch, so it compiles only while every BridgeMethod has a
         * branch, and adding a method forces adding its decoder here. References such as
         * ::GetAccountsListCall resolve to the secondary constructor taking a Bundle, selected by
         * the expected (Bundle) -> ApiCall<*> type.
         */
        fun getDecoder(ref: BridgeMethod): (Bundle) -> ApiCall<*> {
            return when (ref) {
                // EchoCall takes no arguments but is a class, not an object, so each decode
                // creates a new instance whose Bundle constructor ignores its input.
                BridgeMethod.Echo -> ::EchoCall
                BridgeMethod.GetAccountsList -> ::GetAccountsListCall
                BridgeMethod.GetAccountByUid -> ::GetAccountByUidCall
                BridgeMethod.GetAccountByName -> ::GetAccountByNameCall
                BridgeMethod.GetAccountByMachineReadableLogin -> ::GetAccountByMachineReadableLoginCall
                BridgeMethod.GetUidByNormalizedLogin -> ::GetUidByNormalizedLoginCall
                // Calls declared as objects are returned here as the same singleton every time.
                // The lambda ignores the bundle, which toBundle() leaves empty for them because
                // they keep the default empty arguments list.
                BridgeMethod.GetCurrentAccount -> { _ -> GetCurrentAccountCall }
                BridgeMethod.SetCurrentAccount -> ::SetCurrentAccountCall
                BridgeMethod.GetToken -> ::GetTokenCall
                BridgeMethod.DropAllTokensByUid -> ::DropAllTokensByUidCall
                BridgeMethod.DropToken -> ::DropTokenCall
                BridgeMethod.StashValue -> ::StashValueCall
                BridgeMethod.StashValueBatch -> ::StashValueBatchCall
                BridgeMethod.GetAuthorizationUrl -> ::GetAuthorizationUrlCall
                BridgeMethod.GetCodeByCookie -> ::GetCodeByCookieCall
                BridgeMethod.AuthorizeByCode -> ::AuthorizeByCodeCall
                BridgeMethod.AuthorizeByCookie -> ::AuthorizeByCookieCall
                BridgeMethod.GetCodeByUid -> ::GetCodeByUidCall
                BridgeMethod.GetChildCodeByUidParent -> ::GetChildCodeByUidParentCall
                BridgeMethod.TryAutoLogin -> ::TryAutoLoginCall
                BridgeMethod.Logout -> ::LogoutCall
                BridgeMethod.IsAutoLoginDisabled -> ::IsAutoLoginDisabledCall
                BridgeMethod.SetAutoLoginDisabled -> ::SetAutoLoginDisabledCall
                BridgeMethod.GetLinkageCandidate -> ::GetLinkageCandidateCall
                BridgeMethod.PerformLinkageForce -> ::PerformLinkageForceCall
                BridgeMethod.CorruptMasterToken -> ::CorruptMasterTokenCall
                BridgeMethod.DowngradeAccount -> ::DowngradeAccountCall
                BridgeMethod.RemoveLegacyExtraDataUid -> ::RemoveLegacyExtraDataUidCall
                BridgeMethod.AddAccount -> ::AddAccountCall
                BridgeMethod.RemoveAccount -> ::RemoveAccountCall
                BridgeMethod.OnPushMessageReceived -> ::OnPushMessageReceivedCall
                // Same singleton pattern as GetCurrentAccount: no argument is read and the shared
                // object is returned.
                BridgeMethod.OnInstanceIdTokenRefresh -> { _ -> OnInstanceIdTokenRefreshCall }
                BridgeMethod.GetDebugJSon -> { _ -> GetDebugJSonCall }
                BridgeMethod.AuthorizeByUserCredentials -> ::AuthorizeByUserCredentialsCall
                BridgeMethod.IsAutoLoginFromSmartlockDisabled -> { _ -> IsAutoLoginFromSmartlockDisabledCall }
                BridgeMethod.SetAutoLoginFromSmartlockDisabled -> ::SetAutoLoginFromSmartlockDisabledCall
                BridgeMethod.UpdatePersonProfile -> ::UpdatePersonProfileCall
                BridgeMethod.GetPersonProfile -> ::GetPersonProfileCall
                BridgeMethod.UpdateAvatar -> ::UpdateAvatarCall
                BridgeMethod.GetLinkageState -> ::GetLinkageStateCall
                BridgeMethod.GetDeviceCode -> ::GetDeviceCodeCall
                BridgeMethod.AcceptDeviceAuthorization -> ::AcceptDeviceAuthorizationCall
                BridgeMethod.AuthorizeByDeviceCode -> ::AuthorizeByDeviceCodeCall
                BridgeMethod.PerformSync -> ::PerformSyncCall
                BridgeMethod.SendAuthToTrack -> ::SendAuthToTrackCall
                BridgeMethod.AuthorizeByTrackId -> ::AuthorizeByTrackIdCall
                BridgeMethod.GetAccountManagementUrl -> ::GetAccountManagementUrlCall
                BridgeMethod.AcceptAuthInTrack -> ::AcceptAuthInTrackCall
                BridgeMethod.OverrideExperiments -> ::OverrideExperimentsCall
                BridgeMethod.GetAnonymizedUserInfo -> ::GetAnonymizedUserInfoCall
                BridgeMethod.GetTurboAppUserInfo -> ::GetTurboAppUserInfoCall
                BridgeMethod.GetAccountUpgradeStatus -> ::GetAccountUpgradeStatusCall
                BridgeMethod.OnAccountUpgradeDeclined -> ::OnAccountUpgradeDeclinedCall
                BridgeMethod.AuthorizeByRawJson -> ::AuthorizeByRawJsonCall
                // UploadDiaryCall is also a singleton, so its bundle is ignored and its fixed
                // result converter is shared by every use.
                BridgeMethod.UploadDiary -> { _ -> UploadDiaryCall }
                BridgeMethod.IsMasterTokenValid -> ::IsMasterTokenValidCall
                BridgeMethod.GetUidsForPushSubscription -> { _ -> GetUidsForPushSubscriptionCall }
                BridgeMethod.SetUidsForPushSubscription -> ::SetUidsForPushSubscriptionCall
            }
        }

    }

    /**
     * Argument holders in the order that toBundle saves them. The default empty list belongs to
     * the argument-free calls. Most subclasses override it with a getter over a list built in
     * their own body, so it is meant to be read only after construction has finished.
     */
    open val arguments: List<SavedStateHolder<*>> = emptyList()

    /**
     * Converter for the result type T. resultToBundle writes a success value through it and
     * resultFromBundle reads it back, so both ends must use the same subclass to agree on the
     * encoding. Most subclasses return a shared object from a getter, while a few hold their own
     * instance built from a fixed key string.
     */
    abstract val converter: ValueConverter<T>

    /**
     * Computed from method on each access; it holds no state of its own.
     */
    val methodName: String get() = method.name

    /**
     * Creates a new Bundle and lets each argument holder write itself into it. A call with no
     * arguments yields an empty bundle, and either form is what decode expects on the receiving
     * side.
     */
    fun toBundle(): Bundle {
        return Bundle().apply {
            // All holders write into this one bundle in list order, so their keys must differ for
            // the Bundle constructor to read each value back separately.
            arguments.forEach { it.saveState(this) }
        }
    }

    /**
     * Packs the call result into a bundle, or the exception if the call failed.
     */
    fun resultToBundle(block: () -> Result<T>): Bundle =
        block().fold(
            onSuccess = { value -> Bundle().apply { converter.write(this, value) } },
            onFailure = { exception -> wrapException(exception) }
        )

    /**
     * Reads the call result from a bundle; a stored exception takes precedence over the value.
     */
    fun resultFromBundle(bundle: Bundle): Result<T> =
        readException<T>(bundle) ?: Result.success(converter.read(bundle))

    /**
     * Takes no arguments and returns Unit. Its success bundle holds only what UnitValueConverter
     * writes, and its failure bundle holds the exception.
     */
    class EchoCall() : ApiCall<Unit>(BridgeMethod.Echo) {

        // Exists so that getDecoder can reference ::EchoCall with a Bundle parameter. The bundle's
        // contents are not read.
        constructor(bundle: Bundle) : this()

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter
    }

    /**
     * Returns a list of raw account records for one AccountFilter. FilterKey.read has to read
     * exactly what FilterArgument saves, so that decode rebuilds the same filter the sender chose.
     */
    class GetAccountsListCall(val filterArgument: FilterArgument) :
        ApiCall<List<RawUserInfo>>(BridgeMethod.GetAccountsList) {

        /**
         * Built once at construction, so arguments returns the same one-element list on every
         * access instead of allocating a new one.
         */
        val filterArguments: List<FilterArgument> = listOf(filterArgument)

        /**
         * Every call class follows this shape: a primary constructor taking holders, a Bundle
         * constructor for the decode path whose key readers each return the holder at the same
         * position, and a constructor from plain values for senders.
         */
        constructor(bundle: Bundle) : this(FilterKey.read(bundle))

        /**
         * Sender path: the plain AccountFilter is wrapped in a FilterArgument, and filter unwraps
         * it again through value.
         */
        constructor(filter: AccountFilter) : this(FilterArgument(filter))

        val filter: AccountFilter get() = filterArgument.value

        override val converter: ValueConverter<List<RawUserInfo>>
            get() = AccountsListConverter

        override val arguments: List<FilterArgument> get() = filterArguments
    }

    /**
     * The uid is read by PassportUidKey, and the result is encoded by PassportAccountKey, the same
     * converter used by the name, login, code, cookie and track lookups that return a RawUserInfo.
     */
    class GetAccountByUidCall(val uidArgument: UidArgument) :
        ApiCall<RawUserInfo>(BridgeMethod.GetAccountByUid) {

        val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        /**
         * The plain uid is wrapped in UidArgument. Every uid-keyed call in this hierarchy uses
         * this holder with PassportUidKey as its reader.
         */
        constructor(uid: Uid) : this(UidArgument(uid))

        val uid: Uid get() = uidArgument.value

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        override val arguments: List<UidArgument> get() = uidArguments
    }

    /**
     * Looks up an account by a name string. The string is held by AccountNameArgument and read
     * back by AccountNameKey, and the result uses the same converter as GetAccountByUidCall.
     */
    class GetAccountByNameCall(val accountNameArgument: AccountNameArgument) :
        ApiCall<RawUserInfo>(BridgeMethod.GetAccountByName) {

        val accountNameArguments: List<AccountNameArgument> = listOf(accountNameArgument)

        constructor(bundle: Bundle) : this(AccountNameKey.read(bundle))
        constructor(accountName: String) : this(AccountNameArgument(accountName))

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        override val arguments: List<AccountNameArgument> get() = accountNameArguments

        val accountName: String get() = accountNameArgument.value
    }

    /**
     * Same shape as the name lookup, but the string travels through MachineReadableLoginArgument
     * and MachineReadableLoginKey, so the two lookups are told apart by both method and key.
     */
    class GetAccountByMachineReadableLoginCall(val machineReadableLoginArgument: MachineReadableLoginArgument) :
        ApiCall<RawUserInfo>(BridgeMethod.GetAccountByMachineReadableLogin) {
        val machineReadableLoginArguments: List<MachineReadableLoginArgument> = listOf(machineReadableLoginArgument)

        constructor(bundle: Bundle) : this(MachineReadableLoginKey.read(bundle))
        constructor(machineReadableLogin: String) : this(MachineReadableLoginArgument(machineReadableLogin))

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        override val arguments: List<MachineReadableLoginArgument>
            get() = machineReadableLoginArguments

        val machineReadableLogin: String get() = machineReadableLoginArgument.value
    }

    /**
     * Here PassportUidKey is the result converter, the same object other calls use to read a uid
     * argument, so the returned Uid travels in the same encoding as a uid argument.
     */
    class GetUidByNormalizedLoginCall(val normalizedLoginArgument: NormalizedLoginArgument) :
        ApiCall<Uid>(BridgeMethod.GetUidByNormalizedLogin) {

        val normalizedLoginArguments: List<NormalizedLoginArgument> = listOf(normalizedLoginArgument)

        constructor(bundle: Bundle) : this(NormalizedLoginKey.read(bundle))
        constructor(normalizedLogin: String) : this(NormalizedLoginArgument(normalizedLogin))

        override val converter: ValueConverter<Uid>
            get() = PassportUidKey

        override val arguments: List<NormalizedLoginArgument>
            get() = normalizedLoginArguments

        val normalizedLogin: String get() = normalizedLoginArgument.value
    }

    /**
     * Singleton with no arguments. Its result goes through RawUserInfoConverter rather than
     * PassportAccountKey, so its success bundle has that converter's layout.
     */
    object GetCurrentAccountCall :
        ApiCall<RawUserInfo>(BridgeMethod.GetCurrentAccount) {

        override val converter: ValueConverter<RawUserInfo>
            get() = RawUserInfoConverter
    }

    /**
     * Takes one uid and returns Unit, so a success bundle carries only UnitValueConverter output
     * and any failure comes back as the stored exception.
     */
    class SetCurrentAccountCall(val uidArgument: UidArgument) :
        ApiCall<Unit>(BridgeMethod.SetCurrentAccount) {

        val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument> get() = uidArguments

        val uid: Uid get() = uidArgument.value

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter
    }

    /**
     * Three Parcelable holders saved in the order uid, credentials, payment-auth data, which is
     * why the list is typed StatefulValue<out Parcelable>. The result goes through
     * PassportClientTokenKey, the same object DropTokenCall uses to read its argument, so a token
     * returned here arrives in the encoding DropTokenCall reads.
     */
    class GetTokenCall(val uidArgument: UidArgument, val clientCredentialsArgument: ClientCredentialsArgument, val paymentAuthArgument: PaymentAuthFactory) :
        ApiCall<ClientToken>(BridgeMethod.GetToken) {

        val argumentList: List<StatefulValue<out Parcelable>> = listOf(uidArgument, clientCredentialsArgument, paymentAuthArgument)

        /**
         * Each reader must produce the holder at the same position as the primary constructor:
         * PassportUidKey for UidArgument, ClientCredentialsType for ClientCredentialsArgument, and
         * PaymentAuthArguments for PaymentAuthFactory.
         */
        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            ClientCredentialsType.read(bundle),
            PaymentAuthArguments.read(bundle)
        )

        constructor(uid: Uid, clientCredentials: ClientCredentials, paymentAuthArguments: PaymentAuthData) :
                this(
        UidArgument(uid),
        ClientCredentialsArgument(clientCredentials),
        PaymentAuthFactory(paymentAuthArguments)
        )

        override val arguments: List<StatefulValue<out Parcelable>> get() = argumentList

        override val converter: ValueConverter<ClientToken>
            get() = PassportClientTokenKey

        /**
         * Only uid and credentials have unwrapping accessors. The payment-auth data is reached
         * through paymentAuthArgument.
         */
        val clientCredentials: ClientCredentials get() = clientCredentialsArgument.value

        val uid: Uid get() = uidArgument.value
    }

    /**
     * Takes a uid only and returns Unit. Unlike DropTokenCall it names no single token.
     */
    class DropAllTokensByUidCall(val uidArgument: UidArgument) :
        ApiCall<Unit>(BridgeMethod.DropAllTokensByUid) {

        val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument> get() = uidArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
    }

    /**
     * The single argument is a whole ClientToken, read back by PassportClientTokenKey, which is
     * also GetTokenCall's result converter.
     */
    class DropTokenCall(val clientTokenArgument: ClientTokenArgument) :
        ApiCall<Unit>(BridgeMethod.DropToken) {

        constructor(bundle: Bundle) : this(PassportClientTokenKey.read(bundle))

        constructor(clientToken: ClientToken) : this(ClientTokenArgument(clientToken))

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        /**
         * Declared after the constructors, but it is still set during construction, because
         * property initializers run in the primary constructor in declaration order and arguments
         * reads it only through a getter.
         */
        val clientTokenArguments: List<ClientTokenArgument> = listOf(clientTokenArgument)

        val clientToken: ClientToken get() = clientTokenArgument.value


        override val arguments: List<ClientTokenArgument> get() = clientTokenArguments
    }

    /**
     * Stores a string value in a named cell for one uid. The value is nullable at both ends, and
     * StashValueMethod.read reads back what StringFlag saved.
     */
    class StashValueCall(
        val uidArgument: UidArgument,
        val cellArgument: CellArgument,
        val valueArgument: StringFlag
    ) : ApiCall<Unit>(BridgeMethod.StashValue) {

        /**
         * Typed StatefulValue<*> because the three holders have different value types.
         */
        private val argumentList: List<StatefulValue<*>> = listOf(uidArgument, cellArgument, valueArgument)

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            CellKey.read(bundle),
            StashValueMethod.read(bundle)
        )

        /**
         * The cell comes in as a plain String, and CellArgument is what turns it into the
         * StashCell form that cell returns.
         */
        constructor(uid: Uid, cell: String, value: String?) : this(
            UidArgument(uid),
            CellArgument(cell),
            StringFlag(value)
        )

        override val arguments: List<StatefulValue<*>> get() = argumentList

        val uid: Uid get() = uidArgument.value

        /**
         * Reads cellArgument.cell rather than value, so it returns a StashCell and not the String
         * given to the constructor.
         */
        val cell: StashCell get() = cellArgument.cell

        val value: String? get() = valueArgument.value

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter
    }

    /**
     * Batch form of StashValueCall. The same cell and nullable value go with a list of uids, held
     * by UidsArgument and read by UidsKey. This layer passes an empty uid list through as it is.
     */
    class StashValueBatchCall(
        val uidsArgument: UidsArgument,
        val cellArgument: CellArgument,
        val valueArgument: StringFlag
    ) : ApiCall<Unit>(BridgeMethod.StashValueBatch) {

        private val argumentList: List<StatefulValue<*>> = listOf(uidsArgument, cellArgument, valueArgument)

        constructor(bundle: Bundle) : this(
            UidsKey.read(bundle),
            CellKey.read(bundle),
            StashValueMethod.read(bundle)
        )

        constructor(uids: List<Uid>, cell: String, value: String?) : this(
            UidsArgument(uids),
            CellArgument(cell),
            StringFlag(value)
        )

        override val arguments: List<StatefulValue<*>> get() = argumentList

        val uids: List<Uid> get() = uidsArgument.value

        val cell: StashCell get() = cellArgument.cell

        val value: String? get() = valueArgument.value

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter
    }

    /**
     * Returns a String through AuthorizationUrlConverter. The whole AuthorizationProperties object
     * is a single argument, read back by AuthorizationPropertiesKey.
     */
    class GetAuthorizationUrlCall(val propertiesArgument: AuthorizationPropertiesArgument) : ApiCall<String>(
        BridgeMethod.GetAuthorizationUrl
    ) {

        constructor(bundle: Bundle) : this(
            AuthorizationPropertiesKey.read(bundle)
        )

        constructor(properties: AuthorizationProperties) : this(
            AuthorizationPropertiesArgument(properties)
        )

        private val propertiesArguments: List<AuthorizationPropertiesArgument> = listOf(propertiesArgument)

        override val arguments: List<AuthorizationPropertiesArgument> get() = propertiesArguments

        val properties: AuthorizationProperties get() = propertiesArgument.value

        override val converter: ValueConverter<String>
            get() = AuthorizationUrlConverter
    }

    /**
     * Returns a Code through CodeConverter, the same object AuthorizeByCodeCall uses to read its
     * argument, so a code obtained here can be sent back there in the same encoding. The
     * credential source travels in CredentialsBrick and is read by ClientCredentialProvider.
     */
    class GetCodeByUidCall(val uidArgument: UidArgument, val credentialProviderArgument: CredentialsBrick) :
        ApiCall<Code>(BridgeMethod.GetCodeByUid) {
        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            ClientCredentialProvider.read(bundle)
        )

        constructor(uid: Uid, credentialProvider: ClientCredentialSource) : this(
            UidArgument(uid),
            CredentialsBrick(credentialProvider)
        )

        /**
         * Initialized from the primary constructor's parameters even though it is declared after
         * both secondary constructors.
         */
        private val argumentList: List<StatefulValue<out Parcelable>> = listOf(uidArgument, credentialProviderArgument)

        override val arguments: List<StatefulValue<out Parcelable>>
                get() = argumentList


        override val converter: ValueConverter<Code>
            get() = CodeConverter

        val uid: Uid get() = uidArgument.value

        val credentialProvider: ClientCredentialSource get() = credentialProviderArgument.value
    }

    /**
     * Takes the child uid first and the parent uid second. GetLinkageStateCall takes the same two
     * holder types in the opposite order, and both have (Uid, Uid) constructors, so swapped
     * arguments compile without error.
     */
    class GetChildCodeByUidParentCall(
        val childUidArgument: UidRequest,
        val parentUidArgument: ParentUidArgument
    ) :
        ApiCall<Code>(BridgeMethod.GetChildCodeByUidParent) {
        /**
         * UidRequestKey reads the child and ParentUidProperty reads the parent, matching the
         * UidRequest and ParentUidArgument holders.
         */
        constructor(bundle: Bundle) : this(
            UidRequestKey.read(bundle),
            ParentUidProperty.read(bundle)
        )

        constructor(childUid: Uid, parentUid: Uid) : this(
            UidRequest(childUid),
            ParentUidArgument(parentUid)
        )

        override val converter: ValueConverter<Code>
            get() = CodeConverter

        /**
         * Both holders are StatefulValue<Uid>, hence the narrower element type than in the
         * mixed-argument calls.
         */
        private val argumentList: List<StatefulValue<Uid>> = listOf(childUidArgument, parentUidArgument)

        override val arguments: List<StatefulValue<Uid>>
            get() = argumentList

        val childUid: Uid get() = childUidArgument.value
        val parentUid: Uid get() = parentUidArgument.value
    }

    /**
     * The cookie is held by CookieArgument and read by CookieKey. The result is a Code, as in
     * GetCodeByUidCall.
     */
    class GetCodeByCookieCall(val cookieArgument: CookieArgument) :
        ApiCall<Code>(BridgeMethod.GetCodeByCookie) {
        constructor(bundle: Bundle) : this(
            CookieKey.read(bundle)
        )

        constructor(cookie: Cookie) : this(
            CookieArgument(cookie)
        )

        private val cookieArguments: List<CookieArgument> = listOf(cookieArgument)

        override val arguments: List<CookieArgument>
            get() = cookieArguments

        override val converter: ValueConverter<Code>
            get() = CodeConverter

        val cookie: Cookie get() = cookieArgument.value
    }

    /**
     * Exchanges a Code for an account. CodeConverter reads the argument here, while in the GetCode
     * calls it encodes the result, so one encoding covers both directions.
     */
    class AuthorizeByCodeCall(val codeArgument: CodeArgument) :
        ApiCall<RawUserInfo>(BridgeMethod.AuthorizeByCode) {

        constructor(bundle: Bundle) : this(
            CodeConverter.read(bundle)
        )

        constructor(code: Code) : this(
            CodeArgument(code)
        )

        private val codeArguments: List<CodeArgument> = listOf(codeArgument)

        override val arguments: List<CodeArgument>
            get() = codeArguments

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        val code: Code get() = codeArgument.value
    }

    /**
     * Takes the same cookie holder and reader as GetCodeByCookieCall but returns the account
     * record directly, through PassportAccountKey.
     */
    class AuthorizeByCookieCall(val cookieArgument: CookieArgument) :
        ApiCall<RawUserInfo>(BridgeMethod.AuthorizeByCookie) {

        constructor(bundle: Bundle) : this(
            CookieKey.read(bundle)
        )

        constructor(cookie: Cookie) : this(
            CookieArgument(cookie)
        )

        private val cookieArguments: List<CookieArgument> = listOf(cookieArgument)

        override val arguments: List<CookieArgument>
            get() = cookieArguments

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        val cookie: Cookie get() = cookieArgument.value
    }

    /**
     * The whole TryAutoLoginProperties object is one holder, read back by
     * TryAutoLoginPropertiesKey, and the result is a RawUserInfo.
     */
    class TryAutoLoginCall(val propertiesArgument: TryAutoLoginArgument) :
        ApiCall<RawUserInfo>(BridgeMethod.TryAutoLogin) {
        constructor(bundle: Bundle) : this(
            TryAutoLoginPropertiesKey.read(bundle)
        )

        constructor(properties: TryAutoLoginProperties) : this(
            TryAutoLoginArgument(properties)
        )

        private val propertiesArguments: List<TryAutoLoginArgument> = listOf(propertiesArgument)

        override val arguments: List<TryAutoLoginArgument>
            get() = propertiesArguments

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        val properties: TryAutoLoginProperties get() = propertiesArgument.value
    }

    /**
     * Takes a uid only and returns Unit.
     */
    class LogoutCall(val uidArgument: UidArgument) :
        ApiCall<Unit>(BridgeMethod.Logout) {
        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle)
        )
        constructor(uid: Uid) : this(
            UidArgument(uid)
        )

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        override val arguments: List<UidArgument>
            get() = uidArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
    }

    /**
     * Takes an environment and a master token string. The environment is held by
     * EnvironmentViewModel and read by PassportAutoLoginProperties, the same pair used by the
     * device-code, turbo-app and raw-JSON calls.
     */
    class AddAccountCall(val environmentArgument: EnvironmentViewModel, val masterTokenArgument: MasterTokenCredentials) :
        ApiCall<RawUserInfo>(BridgeMethod.AddAccount) {
        constructor(bundle: Bundle) : this(
            PassportAutoLoginProperties.read(bundle),
            MasterTokenKey.read(bundle)
        )

        constructor(environment: Environment, masterTokenValue: String) : this(
            EnvironmentViewModel(environment),
            MasterTokenCredentials(masterTokenValue)
        )

        private val argumentList: List<StatefulValue<*>> = listOf(environmentArgument, masterTokenArgument)

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        val environment: Environment get() = environmentArgument.value
        /**
         * The master token is a plain String on both ends of the bridge.
         */
        val masterToken: String get() = masterTokenArgument.value
    }

    /**
     * Takes a uid only and returns Unit, like LogoutCall, but uses its own BridgeMethod.
     */
    class RemoveAccountCall(val uidArgument: UidArgument) :
        ApiCall<Unit>(BridgeMethod.RemoveAccount) {
        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle)
        )

        constructor(uid: Uid) : this(
            UidArgument(uid)
        )

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        override val arguments: List<UidArgument>
            get() = uidArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value

    }


    /**
     * Boolean result through a StringKeyPreference built from a fixed key string. The property is
     * stored, not a getter, so each call object holds its own converter instance, and the
     * receiver's copy is built from the same string.
     */
    class IsAutoLoginDisabledCall(val uidArgument: UidArgument) :
        ApiCall<Boolean>(BridgeMethod.IsAutoLoginDisabled) {
        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle)
        )

        constructor(uid: Uid) : this(
            UidArgument(uid)
        )

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        override val arguments: List<UidArgument>
            get() = uidArguments

        /**
         * Overriding with the narrower StringKeyPreference type requires StringKeyPreference to be
         * a ValueConverter<Boolean>.
         */
        override val converter: StringKeyPreference = StringKeyPreference("is-auto-login-disabled")

        val uid: Uid get() = uidArgument.value
    }

    /**
     * Here arguments is a stored property rather than a getter, built once from both holders in
     * the class body.
     */
    class SetAutoLoginDisabledCall(val uidArgument: UidArgument, val autoLoginDisabledArgument: AutoLoginDisabledArgument) : ApiCall<Unit>(
        BridgeMethod.SetAutoLoginDisabled
    ) {
        /**
         * AutoLoginDisabledFlag reads the flag here. The same object is the result converter of
         * IsAutoLoginFromSmartlockDisabledCall.
         */
        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            AutoLoginDisabledFlag.read(bundle)
        )

        constructor(uid: Uid, isDisabled: Boolean) : this(
            UidArgument(uid),
            AutoLoginDisabledArgument(isDisabled)
        )
        override val arguments: List<StatefulValue<*>> = listOf(uidArgument, autoLoginDisabledArgument)

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value

        val isAutoLoginDisabled: Boolean get() = autoLoginDisabledArgument.value
    }

    /**
     * Returns a RawUserInfo through RawUserInfoConverter, like GetCurrentAccountCall, and not
     * through PassportAccountKey.
     */
    class GetLinkageCandidateCall(val uidArgument: UidArgument) : ApiCall<RawUserInfo>(
        BridgeMethod.GetLinkageCandidate
    ) {

        val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument> get() = uidArguments

        val uid: Uid get() = uidArgument.value

        override val converter: ValueConverter<RawUserInfo>
            get() = RawUserInfoConverter
    }

    /**
     * Both uids travel together as one Pair in a single holder, read back by UidPairKey. The
     * sender must keep first and second in the positions the receiver reads from uids.
     */
    class PerformLinkageForceCall(val uidPairArgument: UidPairArgument) : ApiCall<Unit>(
        BridgeMethod.PerformLinkageForce
    ) {

        constructor(bundle: Bundle) : this(UidPairKey.read(bundle))

        constructor(uids: Pair<Uid, Uid>) : this(UidPairArgument(uids))

        private val uidPairArguments: List<UidPairArgument> = listOf(uidPairArgument)

        override val arguments: List<UidPairArgument> get() = uidPairArguments

        val uids: Pair<Uid, Uid> get() = uidPairArgument.value

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter
    }

    /**
     * One of several calls that take only a uid and return Unit, along with Logout, RemoveAccount,
     * DowngradeAccount, RemoveLegacyExtraDataUid, PerformSync and OnAccountUpgradeDeclined. They
     * save the same kind of argument, so only the BridgeMethod passed to decode tells them apart.
     */
    class CorruptMasterTokenCall(val uidArgument: UidArgument) : ApiCall<Unit>(
        BridgeMethod.CorruptMasterToken
    ) {

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument> get() = uidArguments

        val uid: Uid get() = uidArgument.value

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter
    }

    class DowngradeAccountCall(val uidArgument: UidArgument) : ApiCall<Unit>(
        BridgeMethod.DowngradeAccount
    ) {

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument> get() = uidArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
    }

    class RemoveLegacyExtraDataUidCall(val uidArgument: UidArgument) : ApiCall<Unit>(
        BridgeMethod.RemoveLegacyExtraDataUid
    ) {

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle)
        )

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument>
            get() = uidArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
    }

    /**
     * Carries a sender string and a push payload that is itself a Bundle. The payload is saved by
     * PushDataArgument and read by PushDataKey into the outer argument bundle.
     */
    class OnPushMessageReceivedCall(val fromArgument: FromArgument, val pushDataArgument: PushDataArgument) :
        ApiCall<Unit>(BridgeMethod.OnPushMessageReceived) {
        constructor(bundle: Bundle) : this(
            FromValueKey.read(bundle),
            PushDataKey.read(bundle)
        )

        constructor(fromValue: String, pushData: Bundle) : this(
            FromArgument(fromValue),
            PushDataArgument(pushData)
        )

        private val argumentList: List<StatefulValue<*>> = listOf(fromArgument, pushDataArgument)

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val from: String get() = fromArgument.value
        val pushData: Bundle get() = pushDataArgument.value

    }

    /**
     * Singleton with no arguments and a Unit result.
     */
    object OnInstanceIdTokenRefreshCall :
        ApiCall<Unit>(BridgeMethod.OnInstanceIdTokenRefresh) {
        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter
    }

    /**
     * Singleton whose String result goes through StringConverter.
     */
    object GetDebugJSonCall :
        ApiCall<String>(BridgeMethod.GetDebugJSon) {
        override val converter: ValueConverter<String>
            get() = StringConverter
    }

    /**
     * The whole UserCredentials object is one holder, read back by UserCredentialsKey, and the
     * result goes through PassportAccountKey.
     */
    class AuthorizeByUserCredentialsCall(val userCredentialsArgument: CredentialsArgument) :
        ApiCall<RawUserInfo>(BridgeMethod.AuthorizeByUserCredentials) {

        constructor(bundle: Bundle) : this(
            UserCredentialsKey.read(bundle)
        )

        constructor(credentials: UserCredentials) : this(
            CredentialsArgument(credentials)
        )

        private val userCredentialsArguments: List<CredentialsArgument> = listOf(userCredentialsArgument)

        override val arguments: List<CredentialsArgument>
            get() = userCredentialsArguments
        val credentials: UserCredentials get() = userCredentialsArgument.value

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey
    }

    /**
     * Needs no uid, unlike IsAutoLoginDisabledCall. Its Boolean is encoded by
     * AutoLoginDisabledFlag, the object that the two setter calls use to read their flag argument.
     */
    object IsAutoLoginFromSmartlockDisabledCall :
        ApiCall<Boolean>(BridgeMethod.IsAutoLoginFromSmartlockDisabled) {

        override val converter: ValueConverter<Boolean>
            get() = AutoLoginDisabledFlag
    }

    /**
     * The Bundle constructor sits above uidArguments, but all property initializers run in the
     * primary constructor, so uidArguments is set whichever constructor is used.
     */
    class IsMasterTokenValidCall(val uidArgument: UidArgument) : ApiCall<Boolean>(
        BridgeMethod.IsMasterTokenValid
    ) {

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle)
        )

        val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument> get() = uidArguments

        val uid: Uid get() = uidArgument.value

        /**
         * A stored converter built from its own fixed key string, so the Boolean result does not
         * share an encoding object with IsAutoLoginDisabledCall.
         */
        override val converter: StringKeyPreference = StringKeyPreference("master_token_valid")
    }

    /**
     * Reads its flag with AutoLoginDisabledFlag, the same reader SetAutoLoginDisabledCall uses,
     * but it has no uid argument.
     */
    class SetAutoLoginFromSmartlockDisabledCall(val autoLoginDisabledArgument: AutoLoginDisabledArgument) :
        ApiCall<Unit>(BridgeMethod.SetAutoLoginFromSmartlockDisabled) {
        constructor(bundle: Bundle) : this(
            AutoLoginDisabledFlag.read(bundle)
        )

        constructor(isDisabled: Boolean) : this(
            AutoLoginDisabledArgument(isDisabled)
        )

        private val autoLoginDisabledArguments: List<AutoLoginDisabledArgument> = listOf(autoLoginDisabledArgument)

        override val arguments: List<AutoLoginDisabledArgument>
            get() = autoLoginDisabledArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val isDisabled: Boolean get() = autoLoginDisabledArgument.value
    }

    /**
     * PersonProfileType reads the profile here and encodes the result of GetPersonProfileCall, so
     * a fetched profile arrives in the encoding this call reads.
     */
    class UpdatePersonProfileCall(val uidArgument: UidArgument, val personProfileArgument: PersonProfileEntry) :
        ApiCall<Unit>(BridgeMethod.UpdatePersonProfile) {
        private val argumentList: List<StatefulValue<out Parcelable>> = listOf(uidArgument, personProfileArgument)

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            PersonProfileType.read(bundle)
        )

        constructor(uid: Uid, personProfile: PersonProfile) : this(
            UidArgument(uid),
            PersonProfileEntry(personProfile)
        )

        override val arguments: List<StatefulValue<out Parcelable>>
            get() = argumentList

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val personProfile: PersonProfile get() = personProfileArgument.value
        val uid: Uid get() = uidArgument.value
    }

    /**
     * The Boolean holder and the uid have different value types, hence StatefulValue<*>. The
     * Boolean is read back by NeedDisplayNameVariantsKey.
     */
    class GetPersonProfileCall(
        val uidArgument: UidArgument,
        val needDisplayNameVariantsArgument: NeedDisplayNameVariantsArgument) : ApiCall<PersonProfile>(BridgeMethod.GetPersonProfile) {

        private val argumentList: List<StatefulValue<*>> = listOf(uidArgument, needDisplayNameVariantsArgument)

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            NeedDisplayNameVariantsKey.read(bundle)
        )

        constructor(uid: Uid, needDisplayNameVariants: Boolean) : this(
            UidArgument(uid),
            NeedDisplayNameVariantsArgument(needDisplayNameVariants)
        )

        override val converter: ValueConverter<PersonProfile>
            get() = PersonProfileType

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        val needDisplayNameVariants: Boolean get() = needDisplayNameVariantsArgument.value
        val uid: Uid get() = uidArgument.value
    }

    /**
     * UriKey reads the image Uri here, and the same object encodes the Uri result of
     * GetAccountManagementUrlCall.
     */
    class UpdateAvatarCall(val uidArgument: UidArgument, val uriArgument: UriArgument) :
        ApiCall<Unit>(BridgeMethod.UpdateAvatar) {

        private val argumentList: List<StatefulValue<out Parcelable>> = listOf(uidArgument, uriArgument)

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            UriKey.read(bundle)
        )

        constructor(uid: Uid, uri: Uri) : this(
            UidArgument(uid),
            UriArgument(uri)
        )

        override val arguments: List<StatefulValue<out Parcelable>>
            get() = argumentList

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
        val uri: Uri get() = uriArgument.value
    }

    /**
     * Takes an environment and a device code string. The environment reuses the
     * EnvironmentViewModel and PassportAutoLoginProperties pair, and the result goes through
     * PassportAccountKey.
     */
    class AuthorizeByDeviceCodeCall(
        val environmentArgument: EnvironmentViewModel,
        val deviceCodeStringArgument: DeviceCodeRequest
    ) : ApiCall<RawUserInfo>(BridgeMethod.AuthorizeByDeviceCode) {

        private val argumentList: List<StatefulValue<*>> = listOf(environmentArgument, deviceCodeStringArgument)

        constructor(bundle: Bundle) : this(
            PassportAutoLoginProperties.read(bundle),
            DeviceCodeRequestKey.read(bundle)
        )

        constructor(environment: Environment, deviceCode: String) : this(
            EnvironmentViewModel(environment),
            DeviceCodeRequest(deviceCode)
        )

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        val environment: Environment get() = environmentArgument.value

        val deviceCode: String get() = deviceCodeStringArgument.value
    }

    class PerformSyncCall(val uidArgument: UidArgument) : ApiCall<Unit>(BridgeMethod.PerformSync) {

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument>
            get() = uidArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
    }

    /**
     * extra is nullable at both ends. The track id is a plain String here, held by
     * TrackIdStringArgument, whereas AuthorizeByTrackIdCall takes a TrackId object.
     */
    class SendAuthToTrackCall(
        val uidArgument: UidArgument,
        val trackIdStringArgument: TrackIdStringArgument,
        val extraArgument: ExtraArgument
    ) : ApiCall<Unit>(BridgeMethod.SendAuthToTrack) {
        private val argumentList: List<StatefulValue<*>> = listOf(uidArgument, trackIdStringArgument, extraArgument)


        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            TrackIdStringKey.read(bundle),
            ExtraKey.read(bundle)
        )

        constructor(uid: Uid, trackIdString: String, extra: String?) : this(
            UidArgument(uid),
            TrackIdStringArgument(trackIdString),
            ExtraArgument(extra)
        )

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
        val trackIdString: String get() = trackIdStringArgument.value
        val extra: String? get() = extraArgument.value
    }

    /**
     * The TrackId is held by TrackIdKey and read back by TrackKeyTypes, and the result is a
     * RawUserInfo.
     */
    class AuthorizeByTrackIdCall(val trackIdArgument: TrackIdKey) : ApiCall<RawUserInfo>(BridgeMethod.AuthorizeByTrackId) {

        private val trackIdArguments: List<TrackIdKey> = listOf(trackIdArgument)

        constructor(bundle: Bundle) : this(TrackKeyTypes.read(bundle))

        constructor(trackId: TrackId) : this(TrackIdKey(trackId))

        override val arguments: List<TrackIdKey>
            get() = trackIdArguments

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        val trackId: TrackId get() = trackIdArgument.value
    }

    /**
     * Returns a Uri encoded by UriKey, the reader that UpdateAvatarCall uses for its argument.
     */
    class GetAccountManagementUrlCall(val uidArgument: UidArgument) : ApiCall<Uri>(BridgeMethod.GetAccountManagementUrl) {

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument>
            get() = uidArguments

        override val converter: ValueConverter<Uri>
            get() = UriKey

        val uid: Uid get() = uidArgument.value
    }

    /**
     * The constructor parameter is named uri, but it is held by UrlArgument and read by UrlKey,
     * separate from UriKey. The Boolean result goes through the shared BooleanConverter.
     */
    class AcceptAuthInTrackCall(val uidArgument: UidArgument, val urlArgument: UrlArgument) : ApiCall<Boolean>(BridgeMethod.AcceptAuthInTrack) {

        private val argumentList: List<StatefulValue<out Parcelable>> = listOf(uidArgument, urlArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle), UrlKey.read(bundle))

        constructor(uid: Uid, uri: Uri) : this(UidArgument(uid), UrlArgument(uri))

        override val arguments: List<StatefulValue<out Parcelable>>
            get() = argumentList

        override val converter: ValueConverter<Boolean>
            get() = BooleanConverter

        val uid: Uid get() = uidArgument.value
        val url: Uri get() = urlArgument.value
    }

    /**
     * Each experiment is its own string holder, so this call has a variable number of arguments.
     * arguments and experimentArgumentList point at the same list, and experiments builds a new
     * map from it on each access.
     */
    class OverrideExperimentsCall(experimentArguments: List<SavedStateHolder<String>>) : ApiCall<Unit>(BridgeMethod.OverrideExperiments) {

        private val experimentArgumentList: List<SavedStateHolder<String>> = experimentArguments

        override val arguments: List<SavedStateHolder<String>> = experimentArguments

        /**
         * Every key in the bundle becomes an experiment, so the decoded bundle must hold nothing
         * but experiment entries. A key whose value is absent or not a String makes getString
         * return null, and error() throws IllegalStateException. An empty bundle yields no
         * experiments. For example, {a="1", b="2"} gives two StringArgument holders keyed a and b,
         * in keySet order.
         */
        constructor(bundle: Bundle) : this(
            bundle.keySet().map { key ->
                StringArgument(key, bundle.getString(key) ?: error("can't get required string $key"))
            }
        )

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        /**
         * associate keeps the last value for a repeated key, so holders [(x,"1"), (x,"2")] give
         * the map {x="2"}.
         */
        val experiments: Map<String, String>
            get() = experimentArgumentList.associate { it.key to it.value }
    }

    /**
     * Returns an AnonymizedUserInfo through JwtTokenStorage, the same result converter as
     * GetTurboAppUserInfoCall. The properties object is read back by TurboAppAuthProperties.
     */
    class GetAnonymizedUserInfoCall(val turboAppAuthPropertiesArgument: TurboAppAuthPropertiesArgument) :
        ApiCall<AnonymizedUserInfo>(BridgeMethod.GetAnonymizedUserInfo) {
        constructor(bundle: Bundle) : this(
            TurboAppAuthProperties.read(bundle)
        )

        constructor(turboAppAuthProperties: TurboAppAuthPropertiesValue) : this(
            TurboAppAuthPropertiesArgument(turboAppAuthProperties)
        )

        private val turboAppAuthPropertiesArguments: List<TurboAppAuthPropertiesArgument> = listOf(turboAppAuthPropertiesArgument)

        override val arguments: List<TurboAppAuthPropertiesArgument>
            get() = turboAppAuthPropertiesArguments

        override val converter: ValueConverter<AnonymizedUserInfo>
            get() = JwtTokenStorage

        val properties: TurboAppAuthPropertiesValue get() = turboAppAuthPropertiesArgument.value
    }

    /**
     * Takes an environment and an OAuth token string. The token is held by OAuthTokenArgument and
     * read by OAuthTokenKey.
     */
    class GetTurboAppUserInfoCall(
        val environmentArgument: EnvironmentViewModel,
        val oAuthTokenArgument: OAuthTokenArgument
    ) :
        ApiCall<AnonymizedUserInfo>(BridgeMethod.GetTurboAppUserInfo) {

        private val argumentList: List<StatefulValue<*>> = listOf(environmentArgument, oAuthTokenArgument)

        constructor(bundle: Bundle) : this(
            PassportAutoLoginProperties.read(bundle),
            OAuthTokenKey.read(bundle)
        )

        constructor(environment: Environment, oauthToken: String) : this(
            EnvironmentViewModel(environment),
            OAuthTokenArgument(oauthToken)
        )

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<AnonymizedUserInfo>
            get() = JwtTokenStorage

        val environment: Environment get() = environmentArgument.value
        val oAuthToken: String get() = oAuthTokenArgument.value
    }

    /**
     * The request type is a PassportUpgradeStatusResponse value read by
     * PassportUpgradeStatusMethod. The RequirementState result goes through
     * AccountUpgradeStatusConverter.
     */
    class GetAccountUpgradeStatusCall(
        val uidArgument: UidArgument,
        val requestTypeArgument: RequestTypeArgument
    ) :
            ApiCall<RequirementState>(BridgeMethod.GetAccountUpgradeStatus) {
        private val argumentList: List<StatefulValue<*>> = listOf(uidArgument, requestTypeArgument)

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            PassportUpgradeStatusMethod.read(bundle)
        )

        constructor(uid: Uid, requestType: PassportUpgradeStatusResponse) : this(
            UidArgument(uid),
            RequestTypeArgument(requestType)
        )

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<RequirementState>
            get() = AccountUpgradeStatusConverter

        val requestType: PassportUpgradeStatusResponse get() = requestTypeArgument.value
        val uid: Uid get() = uidArgument.value
    }

    class OnAccountUpgradeDeclinedCall(val uidArgument: UidArgument) : ApiCall<Unit>(BridgeMethod.OnAccountUpgradeDeclined) {

        private val uidArguments: List<UidArgument> = listOf(uidArgument)

        constructor(bundle: Bundle) : this(PassportUidKey.read(bundle))

        constructor(uid: Uid) : this(UidArgument(uid))

        override val arguments: List<UidArgument>
            get() = uidArguments

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value
    }

    /**
     * Takes an environment and a raw JSON string. The string is held by RawJsonArgument, its
     * bundle reader is OAuthTokenType, and the result goes through PassportAccountKey.
     */
    class AuthorizeByRawJsonCall(
        val environmentArgument: EnvironmentViewModel,
        val rawJsonArgument: RawJsonArgument
    ) :
        ApiCall<RawUserInfo>(BridgeMethod.AuthorizeByRawJson) {
        private val argumentList: List<StatefulValue<*>> = listOf(environmentArgument, rawJsonArgument)

        constructor(bundle: Bundle) : this(
            PassportAutoLoginProperties.read(bundle),
            OAuthTokenType.read(bundle)
        )

        constructor(environment: Environment, rawJson: String) : this(
            EnvironmentViewModel(environment),
            RawJsonArgument(rawJson)
        )

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<RawUserInfo>
            get() = PassportAccountKey

        val environment: Environment get() = environmentArgument.value
        val rawJson: String get() = rawJsonArgument.value
    }

    /**
     * Singleton with no arguments whose Int result goes through an IntBundleEntry built from a
     * fixed key string.
     */
    object UploadDiaryCall : ApiCall<Int>(BridgeMethod.UploadDiary) {

        override val converter: IntBundleEntry = IntBundleEntry("UPLOAD_DIARY_RESULT_KEY")
    }

    /**
     * Takes the parent uid first and the child uid second, the reverse of
     * GetChildCodeByUidParentCall. The result is a String through LinkageStateConverter.
     */
    class GetLinkageStateCall(
        val parentUidArgument: ParentUidArgument,
        val childUidArgument: UidRequest
    ) : ApiCall<String>(
        BridgeMethod.GetLinkageState
    ) {

        private val argumentList: List<StatefulValue<Uid>> = listOf(parentUidArgument, childUidArgument)

        constructor(bundle: Bundle) : this(
            ParentUidProperty.read(bundle),
            UidRequestKey.read(bundle)
        )

        constructor(parentUid: Uid, childUid: Uid) : this(
            ParentUidArgument(parentUid),
            UidRequest(childUid)
        )

        override val arguments: List<StatefulValue<Uid>> get() = argumentList

        val childUid: Uid get() = childUidArgument.value

        val parentUid: Uid get() = parentUidArgument.value

        override val converter: ValueConverter<String>
            get() = LinkageStateConverter
    }

    /**
     * UidsKey encodes the result here and reads the argument of SetUidsForPushSubscriptionCall, so
     * a list fetched here can be sent back in the same encoding.
     */
    object GetUidsForPushSubscriptionCall : ApiCall<List<Uid>>(
        BridgeMethod.GetUidsForPushSubscription
    ) {

        override val converter: ValueConverter<List<Uid>>
            get() = UidsKey

    }

    /**
     * converter and arguments are getters over private fields declared below them. This works
     * because the getters are read only after construction, when the bottom initializers have run.
     */
    class SetUidsForPushSubscriptionCall(val uidsArgument: UidsArgument) :
        ApiCall<Boolean>(BridgeMethod.SetUidsForPushSubscription) {


        constructor(bundle: Bundle) : this(UidsKey.read(bundle))
        constructor(uids: List<Uid>) : this(UidsArgument(uids))

        override val converter: ValueConverter<Boolean>
            get() = storedResult

        override val arguments: List<SavedStateHolder<*>>
            get() = uidsArguments

        /**
         * A per-instance Boolean converter built from a fixed key string, distinct from the ones
         * in IsAutoLoginDisabledCall and IsMasterTokenValidCall.
         */
        private val storedResult: ValueConverter<Boolean> = StringKeyPreference("uids_for_push_subscription_stored")
        private val uidsArguments: List<SavedStateHolder<*>> = listOf(uidsArgument)
        val uids: List<Uid> get() = uidsArgument.value
    }

    /**
     * Three holders: the environment, a nullable device name and a Boolean held by
     * ClientBoundArgument. The DeviceCodeDescriptor result goes through DeviceCodeResultConverter.
     */
    class GetDeviceCodeCall(
        val environmentArgument: EnvironmentViewModel,
        val deviceNameArgument: DeviceNameArgument,
        val clientBoundArgument: ClientBoundArgument
    ) : ApiCall<DeviceCodeDescriptor>(BridgeMethod.GetDeviceCode) {

        private val argumentList: List<StatefulValue<*>> = listOf(
            environmentArgument,
            deviceNameArgument,
            clientBoundArgument
        )

        constructor(bundle: Bundle) : this(
            PassportAutoLoginProperties.read(bundle),
            DeviceNameKey.read(bundle),
            ClientBoundKey.read(bundle)
        )

        constructor(
            environment: Environment,
            deviceName: String?,
            isClientBound: Boolean
        ) : this(
            EnvironmentViewModel(environment),
            DeviceNameArgument(deviceName),
            ClientBoundArgument(isClientBound)
        )

        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<DeviceCodeDescriptor>
            get() = DeviceCodeResultConverter

        val environment: Environment get() = environmentArgument.value

        val deviceName: String? get() = deviceNameArgument.value

        val isClientBound: Boolean get() = clientBoundArgument.value
    }

    /**
     * The user code is required and the client id may be null. The three holders are read back by
     * PassportUidKey, UserCodeKey and ClientIdKey in that order.
     */
    class AcceptDeviceAuthorizationCall(
        val uidArgument: UidArgument,
        val userCodeArgument: UserCodeArgument,
        val clientIdArgument: ClientIdArgument
    ) : ApiCall<Unit>(BridgeMethod.AcceptDeviceAuthorization) {

        private val argumentList: List<StatefulValue<*>> = listOf(
            uidArgument,
            userCodeArgument,
            clientIdArgument
        )

        constructor(bundle: Bundle) : this(
            PassportUidKey.read(bundle),
            UserCodeKey.read(bundle),
            ClientIdKey.read(bundle)
        )

        constructor(uid: Uid, userCode: String, clientId: String?) : this(
            UidArgument(uid),
            UserCodeArgument(userCode),
            ClientIdArgument(clientId)
        )


        override val arguments: List<StatefulValue<*>>
            get() = argumentList

        override val converter: ValueConverter<Unit>
            get() = UnitValueConverter

        val uid: Uid get() = uidArgument.value

        val userCode: String get() = userCodeArgument.value

        val clientId: String? get() = clientIdArgument.value
    }

}
