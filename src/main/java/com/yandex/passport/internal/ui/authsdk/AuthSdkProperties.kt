/*
 * Holds the parameters of one AuthSdk request and travels as a single Parcelable under one bundle
 * key, written by toBundle and read by fromBundle. parseFromBundle builds it from an incoming
 * activity's extras. Turbo-app extras take precedence over everything else; otherwise the client
 * id, scopes, response type, environment, theme, uid and login hint are read, with defaults for
 * most of them. The caller package comes from the activity, and the app's own package counts as no
 * caller. writeToParcel and CREATOR must stay in the same field order.
 */
package com.yandex.passport.internal.ui.authsdk

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import app.log.Logs
import com.yandex.passport.api.Theme
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.AccountFilter
import com.yandex.passport.internal.entities.PackageHelper
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.helper.TurboAppUrlMapper
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.properties.TurboAppProperties

data class AuthSdkProperties(
    val clientId: String,
    val scopes: List<String>,
    val responseType: String,
    val loginProperties: LoginProperties,
    val forceConfirm: Boolean,
    val selectedUid: PassportUid?,
    val callerAppId: String?,
    val callerFingerprint: String?,
    val turboAppIdentifier: String?
) : Parcelable {
    fun toBundle(): Bundle = Bundle().also { it.putParcelable(AUTH_SDK_PROPERTIES, this) }

    /**
     * Null when there is no turbo-app identifier; otherwise the identifier is mapped through
     * TurboAppUrlMapper.
     */
    val hashedTurboAppIdentifier: String?
        get() = turboAppIdentifier?.let { TurboAppUrlMapper.toYandexTaUrl(it) }
    val hasTurboAppIdentifier: Boolean
        get() = turboAppIdentifier != null

    override fun describeContents(): Int = 0

    /**
     * The field order here must match createFromParcel exactly. selectedUid is preceded by a 0/1
     * presence flag, and forceConfirm is written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(clientId)
        out.writeStringList(scopes)
        out.writeString(responseType)
        loginProperties.writeToParcel(out, flags)
        out.writeInt(if (forceConfirm) 1 else 0)
        if (selectedUid == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selectedUid.writeToParcel(out, flags)
        }
        out.writeString(callerAppId)
        out.writeString(callerFingerprint)
        out.writeString(turboAppIdentifier)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AuthSdkProperties> = object : Parcelable.Creator<AuthSdkProperties> {
            override fun createFromParcel(parcel: Parcel): AuthSdkProperties =
                AuthSdkProperties(
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!,
                    parcel.readString()!!,
                    LoginProperties.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else kotlinx.parcelize.parcelableCreator<PassportUid>().createFromParcel(parcel),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )

            override fun newArray(size: Int): Array<AuthSdkProperties?> =
                arrayOfNulls(size)
        }

        private fun buildAccountsFilter(environment: Environment): AccountFilter {
            return AccountFilter.ClientSettingsBuilder()
                .setPrimaryEnvironment(environment)
                .build()
        }

        /**
         * The flag only chooses TESTING or PRODUCTION as the primary environment of the filter.
         */
        @JvmStatic
        fun getDefaultAccountsFilter(testing: Boolean): AccountFilter =
            buildAccountsFilter(if (testing) Environment.TESTING else Environment.PRODUCTION)

        /**
         * Throws if the bundle lacks the properties key, for example when it was not produced by
         * toBundle.
         */
        internal fun fromBundle(bundle: Bundle): AuthSdkProperties = bundle.getParcelable(AUTH_SDK_PROPERTIES)!!

        internal fun parseFromBundle(bundle: Bundle, activity: Activity): AuthSdkProperties {
            // On Android, callingPackage is null unless the activity was started for a result. The
            // app's own package is also mapped to null, so only a foreign caller is recorded.
            val callingPackage = activity.callingPackage?.let {
                if (it == activity.packageName) null else it
            }

            // Turbo-app extras, when present, replace the whole regular parsing path.
            val turbo = TurboAppProperties.fromBundle(bundle)
            if (turbo != null) {
                return fromTurboAppProperties(
                    turbo,
                    activity,
                    callingPackage
                )
            }
            // The client id is required; without it, checkNotNull throws IllegalStateException.
            val clientId = checkNotNull(bundle.getString(EXTRA_CLIENT_ID))
            val scopesList = bundle.getStringArrayList(KEY_SCOPES) ?: emptyList<String>()
            val responseType = bundle.getString(KEY_RESPONSE_TYPE, "token")

            val testing = bundle.getBoolean(KEY_USE_TESTING_ENV, false)

            val accountsFilter = getAccountsFilter(bundle, testing)
            // The stored int is used as an index into Theme.values(): 0 picks the first theme, and
            // an index out of range throws.
            val theme = Theme.values()[bundle.getInt(KEY_THEME, 0)]
            var uid = PassportUid.extractFromBundle(bundle)

            // A raw long uid is used only if no PassportUid was found and the value is positive; 0
            // or -1 leaves uid null.
            if (uid == null && bundle.containsKey(KEY_UID_VALUE)) {
                val uidValue = bundle.getLong(KEY_UID_VALUE)
                if (uidValue > 0) {
                    uid = PassportUid.fromValue(uidValue)
                }
            }
            val loginHint = bundle.getString(KEY_LOGIN_HINT)
            val forceConfirm = bundle.getBoolean(KEY_FORCE_CONFIRM, false)
            val parameters = LoginProperties
                .Builder()
                .setAccountFilter(accountsFilter)
                .setTheme(theme)
                .setLoginHint(loginHint)
                .selectUid(uid)
                .setSource("passport/authsdk")
                .build()

            // The caller's app label, not a certificate fingerprint, is what ends up in
            // callerFingerprint.
            val appName = getCallerAppName(activity.packageManager, callerAppId = callingPackage)
            return AuthSdkProperties(
                clientId,
                scopes = scopesList,
                responseType = responseType,
                loginProperties = parameters,
                forceConfirm = forceConfirm,
                selectedUid = uid,
                callerAppId = callingPackage,
                callerFingerprint = appName,
                turboAppIdentifier = null
            )
        }

        /**
         * Returns null when there is no caller or when the label lookup throws anything.
         */
        private fun getCallerAppName(packageManager: PackageManager, callerAppId: String?): String? {
            return try {
                callerAppId?.let { PackageHelper.getAppLabel(packageManager, it) }
            } catch (exception: Exception) {
                null
            }
        }

        private fun fromTurboAppProperties(turboAppProperties: TurboAppProperties, activity: Activity, callerAppId: String?): AuthSdkProperties {
            // The turbo-app identifier is kept only when no external package called.
            val turboAppIdentifier = if (callerAppId == null) {
                turboAppProperties.turboAppIdentifier
            } else null

            val approvedClientId = turboAppProperties.clientId
            val scopes = turboAppProperties.scopes

            val customParameters = LoginProperties
                .Builder()
                .setAccountFilter(buildAccountsFilter(turboAppProperties.environment))
                .setTheme(turboAppProperties.theme)
                .selectUid(turboAppProperties.uid)
                .setSource("passport/turboapp")
                .build()

            val selectedUid = turboAppProperties.uid

            val appName = getCallerAppName(
                activity.packageManager, callerAppId = callerAppId
            )

            // Turbo-app requests always use the "token" response type and always force
            // confirmation, via the positional true.
            return AuthSdkProperties(
                approvedClientId,
                scopes = scopes,
                responseType = "token",
                loginProperties = customParameters,
                true,
                selectedUid = selectedUid,
                callerAppId = callerAppId,
                callerFingerprint = appName,
                turboAppIdentifier = turboAppIdentifier
            )
        }

        /**
         * Uses the filter parceled under its key when present. When it is missing, or reading it
         * throws, the default filter for the environment is used, and the failure is logged.
         */
        private fun getAccountsFilter(
            bundle: Bundle,
            testing: Boolean,
        ) = try {
            bundle.getParcelable<AccountFilter>(KEY_ACCOUNTS_FILTER) ?: getDefaultAccountsFilter(testing)
        } catch (e: Exception) {
            if (Logs.isEnabled()) {
                Logs.log("", e)
            }
            getDefaultAccountsFilter(testing)
        }

        /**
         * Extra keys that parseFromBundle reads from the incoming bundle; AUTH_SDK_PROPERTIES is
         * the key toBundle and fromBundle use.
         */
        private const val EXTRA_CLIENT_ID = "com.yandex.auth.CLIENT_ID"
        private const val KEY_SCOPES = "com.yandex.auth.SCOPES"
        private const val KEY_RESPONSE_TYPE = "com.yandex.passport.RESPONSE_TYPE"
        private const val KEY_LOGIN_HINT = "com.yandex.auth.LOGIN_HINT"
        private const val KEY_ACCOUNTS_FILTER = "com.yandex.passport.ACCOUNTS_FILTER"
        private const val KEY_USE_TESTING_ENV = "com.yandex.auth.USE_TESTING_ENV"
        private const val KEY_FORCE_CONFIRM = "com.yandex.auth.FORCE_CONFIRM"
        private const val KEY_UID_VALUE = "com.yandex.auth.UID_VALUE"
        private const val KEY_THEME = "com.yandex.passport.THEME"
        private const val AUTH_SDK_PROPERTIES = "auth_sdk_properties"
    }
}
