/*
 * Carries the parameters of an external authorization request and moves them between Android
 * components. These parameters are the client id, scopes, response type, login settings,
 * confirmation flag, preselected uid and caller identity. A request arrives either as plain intent
 * extras read by fromActivityBundle or as turbo app properties, which take precedence when
 * present. Both paths build LoginProperties whose filter uses the CHILDISH account type. The
 * object travels in a Bundle under one key as a Parcelable, so writeToParcel and
 * AuthSdkPropertiesCreator must keep the same field order. toLoginRequest finally turns it into
 * CommandParams for the login flow.
 */
package unnamed

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.EnumSet

data class AuthSdkProperties(
    val clientId: String,
    val scopes: List<String>,
    val responseType: String,
    val loginProperties: LoginProperties,
    val forceConfirm: Boolean,
    val selectedUid: Uid?,
    val callerAppId: String?,
    val callerFingerprint: String?,
    val turboAppIdentifier: String?,
) : Parcelable {

    /**
     * Null when no turbo identifier is stored; otherwise the identifier is mapped through
     * TurboUrlMapper on every read, not cached.
     */
    val normalizedTurboAppId: String?
        get() = turboAppIdentifier?.let { TurboUrlMapper.toYandexTaUrl(it) }

    fun hasTurboAppIdentifier() = turboAppIdentifier != null

    /**
     * The key here must match the one fromBundle reads, or the round trip fails.
     */
    fun toBundle(): Bundle = Bundle().apply { putParcelable("auth_sdk_properties", this@AuthSdkProperties) }

    companion object {

        /**
         * A bundle without that key throws a NullPointerException, so only bundles made by
         * toBundle should be passed.
         */
        fun fromBundle(bundle: Bundle): AuthSdkProperties = bundle.getParcelable("auth_sdk_properties")!!

        fun fromActivityBundle(bundle: Bundle, activity: Activity): AuthSdkProperties {
            // The calling package is only known when the activity was started for a result;
            // otherwise this is null.
            var callerAppId = activity.callingPackage

            // A call from this app itself counts as having no external caller, which also lets
            // fromTurboAppProperties keep the turbo identifier.
            if (callerAppId == activity.packageName) {
                callerAppId = null
            }

            // Turbo app properties, when present, win over every plain extra read below.
            val turboAppProperties = TurboAppProperties.fromBundle(bundle)
            if (turboAppProperties != null) {
                return fromTurboAppProperties(turboAppProperties, activity, callerAppId)
            }

            // The client id is required: a missing value throws IllegalStateException and stops
            // parsing.
            val clientId = checkNotNull(bundle.getString("com.yandex.auth.CLIENT_ID"))
            // Absent scopes become an empty list, and a missing response type defaults to token.
            val scopes = bundle.getStringArrayList("com.yandex.auth.SCOPES").orEmpty()
            val responseType = bundle.getString("com.yandex.passport.RESPONSE_TYPE", "token")

            val isTesting = bundle.getBoolean("com.yandex.auth.USE_TESTING_ENV", false)
            // A parcelled filter from the caller is preferred; when it is absent or reading it
            // throws, one is built from the testing flag, e.g. true gives TESTING with CHILDISH.
            val accountsFilter: AccountsFilter = try {
                bundle.getParcelable("com.yandex.passport.ACCOUNTS_FILTER") ?: buildTestableFilter(isTesting)
            } catch (e: Exception) {
                if (ErrorLogger.isEnabled()) {
                    ErrorLogger.log("", e)
                }
                buildTestableFilter(isTesting)
            }

            // The stored int is an ordinal into ThemeMode.values(), so the default 0 selects the
            // first declared mode.
            val theme = bundle.getInt("com.yandex.passport.THEME", 0).let {
                ThemeMode.values()[it]
            }

            // A positive raw uid value is only used when no parcelled uid was passed
            val selectedUid = Uid.fromBundle(bundle) ?: if (bundle.containsKey("com.yandex.auth.UID_VALUE")) {
                // For example a raw value of 0 or -1 leaves selectedUid null, while 42 becomes a
                // uid.
                bundle.getLong("com.yandex.auth.UID_VALUE").takeIf { it > 0 }?.let {
                    Uid.createFromValue(it)
                }
            } else {
                null
            }
            val loginHint = bundle.getString("com.yandex.auth.LOGIN_HINT")
            val forceConfirm = bundle.getBoolean("com.yandex.auth.FORCE_CONFIRM", false)

            val loginProperties = LoginProperties.Builder()
                .withDefaults()
                .accountsFilter(accountsFilter)
                .theme(theme)
                .loginHint(loginHint)
                .uid(selectedUid)
                .source("passport/authsdk")
                .build()

            val packageManager = activity.packageManager

            // Holds the caller app's label, or null when there is no external caller.
            val callerFingerprint = getCallerAppLabel(packageManager, callerAppId)

            return AuthSdkProperties(
                clientId = clientId,
                scopes = scopes,
                responseType = responseType,
                loginProperties = loginProperties,
                forceConfirm = forceConfirm,
                selectedUid = selectedUid,
                callerAppId = callerAppId,
                callerFingerprint = callerFingerprint,
                turboAppIdentifier = null,
            )
        }

        /**
         * Any exception from the package lookup is swallowed and yields null, so a missing label
         * never blocks the request.
         */
        fun getCallerAppLabel(packageManager: PackageManager, callerAppId: String?) = if (callerAppId != null) {
            try {
                PackageInfoProvider.getPackageInfo(packageManager, callerAppId).label
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }

        fun fromTurboAppProperties(
            properties: TurboAppProperties,
            activity: Activity,
            callerAppId: String?,
        ): AuthSdkProperties {
            // The turbo app identifier is only kept when there is no external caller
            val turboAppIdentifier = if (callerAppId == null) {
                properties.turboAppIdentifier
            } else {
                null
            }
            val clientId = properties.clientId
            val scopes = properties.scopes

            // The environment comes from the turbo properties rather than a testing flag, and the
            // source tag marks this path.
            val loginProperties = LoginProperties.Builder()
                .withDefaults()
                .accountsFilter(buildFilter(properties.environment))
                .theme(properties.theme)
                .uid(properties.uid)
                .source("passport/turboapp")
                .build()

            // Turbo requests always force confirmation and use the token response type, whatever
            // the caller asked for.
            val forceConfirm = true
            val responseType = "token"
            val selectedUid = properties.uid

            // The caller id is still recorded even when it caused the turbo identifier to be
            // dropped.
            return AuthSdkProperties(
                clientId = clientId,
                scopes = scopes,
                responseType = responseType,
                loginProperties = loginProperties,
                forceConfirm = forceConfirm,
                selectedUid = selectedUid,
                callerAppId = callerAppId,
                callerFingerprint = getCallerAppLabel(activity.packageManager, callerAppId),
                turboAppIdentifier = turboAppIdentifier,
            )
        }

        /**
         * Each filter built here combines the given environment with the CHILDISH account type.
         */
        fun buildFilter(environment: Environment): AccountsFilter {
            return AccountsFilter.Builder()
                .environment(environment)
                .accountType(AccountType.CHILDISH)
                .build()
        }

        @JvmStatic
        fun buildTestableFilter(isTesting: Boolean) = buildFilter(
            if (isTesting) Environment.TESTING else Environment.PRODUCTION
        )

        @JvmField
        val CREATOR: Parcelable.Creator<AuthSdkProperties> = AuthSdkPropertiesCreator()
    }

    /**
     * The preselected uid from the request overrides the uid argument, which only serves as a
     * fallback.
     */
    fun toLoginRequest(uid: Uid): CommandParams {
        // A missing source becomes the literal text "null".
        val authProperties = AuthProperties(
            source = loginProperties.source ?: "null",
            socialAuthorizationEnabled = loginProperties.authProperties.socialAuthorizationEnabled,
            showReturnToHost = loginProperties.authProperties.noReturnToHost,
            authBySms = false,
            phoneNumber = loginProperties.additionalActionRequest,
            themeMode = loginProperties.theme.toAuthTheme(),
            allowedAuthFlavors = EnumSet.noneOf(AuthFlavor::class.java).apply {
                // The flavours come from a copy of the login filter with CHILDISH applied, each
                // account type mapped to an AuthFlavor; the EnumSet drops duplicates.
                addAll(
                    AccountsFilter.Builder()
                        .from(loginProperties.filter)
                        .apply {
                            accountType(AccountType.CHILDISH)
                        }
                        .build()
                        .accountTypes
                        .map { it.toAuthFlavor() }
                )
            },
        )

        return CommandParams(
            authRequest = AuthRequest.AuthSdk(
                clientId = clientId,
                responseType = responseType,
                authProperties = authProperties,
                forcedConfirmation = forceConfirm,
                uid = selectedUid ?: uid,
                callerId = callerAppId,
            ),
            responseMode = loginProperties.filter.environment.toIntegerCode(),
            testOptions = AuthTestOptions(true),
        )
    }

    class AuthSdkPropertiesCreator : Parcelable.Creator<AuthSdkProperties> {
        /**
         * Reads fields in exactly the order writeToParcel writes them; the int read before the uid
         * is a presence flag, with 0 meaning no uid.
         */
        override fun createFromParcel(source: Parcel): AuthSdkProperties = AuthSdkProperties(
            clientId = source.readString()!!,
            scopes = source.createStringArrayList()!!,
            responseType = source.readString()!!,
            loginProperties = LoginProperties.CREATOR.createFromParcel(source),
            forceConfirm = source.readInt() != 0,
            selectedUid = if (source.readInt() == 0) null else Uid.CREATOR.createFromParcel(source),
            callerAppId = source.readString(),
            callerFingerprint = source.readString(),
            turboAppIdentifier = source.readString(),
        )

        override fun newArray(size: Int): Array<AuthSdkProperties?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(clientId)
        dest.writeStringList(scopes)
        dest.writeString(responseType)
        // LoginProperties writes its fields inline here, so the creator must read it with
        // LoginProperties.CREATOR at this same position.
        loginProperties.writeToParcel(dest, flags)
        // Stored as 1 or 0; the creator treats any non-zero value as true.
        dest.writeInt(if (forceConfirm) 1 else 0)
        // The leading 0 or 1 tells the creator whether Uid data follows.
        if (selectedUid == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            selectedUid.writeToParcel(dest, flags)
        }
        // These three strings may be null; Parcel encodes null so that readString returns it
        // unchanged.
        dest.writeString(callerAppId)
        dest.writeString(callerFingerprint)
        dest.writeString(turboAppIdentifier)
    }
}
