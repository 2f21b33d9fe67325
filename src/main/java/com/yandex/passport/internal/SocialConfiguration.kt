/*
 * Describes how to sign in through a social network or an external mail provider: which uid it is,
 * what kind of flow it uses, the OAuth scope, whether a browser is needed and what extra query
 * parameters to send. The companion's factories build one fixed configuration per uid. forId
 * reaches them by uid, and fromMasterAccount reaches them from a stored account's alias type and
 * provider code. Instances map back to backend codes through getCode and to public provider values
 * through toProvider. They pass between Android components as Parcelables, whose write order and
 * read order must match field for field.
 */
package com.yandex.passport.internal

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.R
import com.yandex.passport.api.PassportAccountUid
import com.yandex.passport.api.PassportSocialProvider
import com.yandex.passport.internal.SocialConfigurationType.MAIL_OAUTH
import com.yandex.passport.internal.SocialConfigurationType.MAIL_PASSWORD
import com.yandex.passport.internal.SocialConfigurationType.SOCIAL
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.social.VkNativeSocialAuthActivity

/**
 * Equality and hashing cover all five fields, so two configurations built by the same factory with
 * the same login hint are equal even though they are separate objects.
 */
internal class SocialConfiguration(
    val id: PassportAccountUid,
    val type: SocialConfigurationType,
    val scope: String? = null,
    val isBrowserRequired: Boolean = false,
    val extraQueryParams: Map<String, String> = emptyMap()
) : Parcelable {

    /**
     * The mailish and social variants of Google and Mail.ru collapse to the same provider. Since
     * the when has no else branch, a new PassportAccountUid constant will not compile until it is
     * mapped here.
     */
    fun toProvider() = when (id) {
        PassportAccountUid.SOCIAL_VKONTAKTE -> PassportSocialProvider.VKONTAKTE
        PassportAccountUid.SOCIAL_FACEBOOK -> PassportSocialProvider.FACEBOOK
        PassportAccountUid.SOCIAL_TWITTER -> PassportSocialProvider.TWITTER
        PassportAccountUid.SOCIAL_ODNOKLASSNIKI -> PassportSocialProvider.ODNOKLASSNIKI
        PassportAccountUid.SOCIAL_GOOGLE -> PassportSocialProvider.GOOGLE
        PassportAccountUid.SOCIAL_MAILRU -> PassportSocialProvider.MAILRU
        PassportAccountUid.MAILISH_GOOGLE -> PassportSocialProvider.GOOGLE
        PassportAccountUid.MAILISH_OUTLOOK -> PassportSocialProvider.MICROSOFT
        PassportAccountUid.MAILISH_MAILRU -> PassportSocialProvider.MAILRU
        PassportAccountUid.MAILISH_YAHOO -> PassportSocialProvider.YAHOO
        PassportAccountUid.MAILISH_RAMBLER -> PassportSocialProvider.RAMBLER
        PassportAccountUid.MAILISH_OTHER -> PassportSocialProvider.OTHER
    }

    /**
     * Codes are not unique per uid: MAILISH_GOOGLE also yields "gg", which idFromCode and
     * fromProviderCode turn back into SOCIAL_GOOGLE, so only social uids round-trip through a
     * code.
     */
    fun getCode() = when (id) {
        PassportAccountUid.SOCIAL_VKONTAKTE -> "vk"
        PassportAccountUid.SOCIAL_FACEBOOK -> "fb"
        PassportAccountUid.SOCIAL_TWITTER -> "tw"
        PassportAccountUid.SOCIAL_ODNOKLASSNIKI -> "ok"
        PassportAccountUid.SOCIAL_GOOGLE -> "gg"
        PassportAccountUid.SOCIAL_MAILRU -> "mr"
        PassportAccountUid.MAILISH_GOOGLE -> "gg"
        PassportAccountUid.MAILISH_OUTLOOK -> "ms"
        PassportAccountUid.MAILISH_MAILRU -> "mr"
        PassportAccountUid.MAILISH_YAHOO -> "yh"
        PassportAccountUid.MAILISH_RAMBLER -> "ra"
        PassportAccountUid.MAILISH_OTHER -> "other"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialConfiguration) return false

        if (id != other.id) return false
        if (type != other.type) return false
        if (scope != other.scope) return false
        if (isBrowserRequired != other.isBrowserRequired) return false
        // Map equality compares entries, not order, so the LinkedHashMap rebuilt from a parcel
        // equals the map a factory made with mapOf.
        if (extraQueryParams != other.extraQueryParams) return false

        return true
    }

    /**
     * Combines the same fields as equals with the 31-multiplier scheme, so equal objects always
     * get equal hashes; the boolean contributes 1 or 0.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + (scope?.hashCode() ?: 0)
        result = 31 * result + (if (isBrowserRequired) 1 else 0)
        result = 31 * result + extraQueryParams.hashCode()
        return result
    }

    override fun toString(): String {
        return "SocialConfiguration(id=$id, type=$type, scope=$scope, isBrowserRequired=$isBrowserRequired, extraQueryParams=$extraQueryParams)"
    }

    /**
     * Nothing written holds a file descriptor, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The layout is uid name, type name, nullable scope, browser flag as 1 or 0, entry count, then
     * each key and value in map order. createFromParcel reads in exactly this order, so any change
     * has to be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Enums travel by constant name, so renaming a constant makes valueOf throw on the reading
        // side.
        out.writeString(id.name)
        out.writeString(type.name)
        // A null scope is written as a null string and read back as null, so it stays distinct
        // from an empty scope.
        out.writeString(scope)
        out.writeInt(if (isBrowserRequired) 1 else 0)
        out.writeInt(extraQueryParams.size)
        for ((key, value) in extraQueryParams) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    companion object {

        /** The social provider of a backend provider code ("vk", "fb", "tw", "ok", "gg", "mr"); another code gives null. */
        @JvmStatic
        fun fromProviderCode(code: String): PassportAccountUid? = when (code) {
            "vk" -> PassportAccountUid.SOCIAL_VKONTAKTE
            "fb" -> PassportAccountUid.SOCIAL_FACEBOOK
            "tw" -> PassportAccountUid.SOCIAL_TWITTER
            "ok" -> PassportAccountUid.SOCIAL_ODNOKLASSNIKI
            "gg" -> PassportAccountUid.SOCIAL_GOOGLE
            "mr" -> PassportAccountUid.SOCIAL_MAILRU
            else -> null
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SocialConfiguration> = object : Parcelable.Creator<SocialConfiguration> {

            override fun createFromParcel(parcel: Parcel): SocialConfiguration {
                // readString()!! throws if the slot holds null; writeToParcel always writes
                // non-null names here and for map entries.
                val id = PassportAccountUid.valueOf(parcel.readString()!!)
                val type = SocialConfigurationType.valueOf(parcel.readString()!!)
                val scope = parcel.readString()
                val isBrowserRequired = parcel.readInt() != 0
                val extraQueryParamsSize = parcel.readInt()
                // Presized to the written entry count and insertion-ordered, so entries come back
                // in the order they were written.
                val extraQueryParams = LinkedHashMap<String, String>(extraQueryParamsSize)
                for (i in 0 until extraQueryParamsSize) {
                    extraQueryParams[parcel.readString()!!] = parcel.readString()!!
                }
                return SocialConfiguration(
                    id = id,
                    type = type,
                    scope = scope,
                    isBrowserRequired = isBrowserRequired,
                    extraQueryParams = extraQueryParams
                )
            }

            override fun newArray(size: Int): Array<SocialConfiguration?> = arrayOfNulls(size)
        }

        /**
         * The login hint reaches only the Outlook, Mail.ru and Yahoo factories and is ignored for
         * every other uid, so forId(SOCIAL_GOOGLE, "x") equals createGoogle().
         */
        fun forId(
            passportSocialConfiguration: PassportAccountUid,
            loginHint: String? = null
        ): SocialConfiguration =
            when (passportSocialConfiguration) {
                PassportAccountUid.SOCIAL_VKONTAKTE -> createVkontakte()
                PassportAccountUid.SOCIAL_FACEBOOK -> createFacebook()
                PassportAccountUid.SOCIAL_TWITTER -> createTwitter()
                PassportAccountUid.SOCIAL_ODNOKLASSNIKI -> createOdnoklassniki()
                PassportAccountUid.SOCIAL_MAILRU -> createSocialMailRu()
                PassportAccountUid.SOCIAL_GOOGLE -> createGoogle()
                PassportAccountUid.MAILISH_GOOGLE -> createGoogleMail()
                PassportAccountUid.MAILISH_OUTLOOK -> createOutlookMail(loginHint)
                PassportAccountUid.MAILISH_MAILRU -> createMailRu(loginHint)
                PassportAccountUid.MAILISH_YAHOO -> createYahooMail(loginHint)
                PassportAccountUid.MAILISH_RAMBLER -> createRamblerMail()
                PassportAccountUid.MAILISH_OTHER -> createOtherMail()
            }

        /**
         * Returns null for a null account, a null uid string, an unknown code or an unhandled
         * account type. For mail accounts the account's normalizedDisplayLogin is passed as the login hint.
         */
        fun fromMasterAccount(masterAccount: MasterAccount?): SocialConfiguration? {
            if (masterAccount == null || masterAccount.socialProviderCode == null) return null
            // 6 is a social account, 12 a mailish one
            return when (masterAccount.primaryAliasType) {
                // The same code yields different configurations depending on the alias type: "gg"
                // gives createGoogle under 6 but createGoogleMail under 12, and "mr" gives
                // createSocialMailRu under 6 but createMailRu with the login as hint under 12.
                6 -> when (masterAccount.socialProviderCode) {
                    "vk" -> createVkontakte()
                    "fb" -> createFacebook()
                    "tw" -> createTwitter()
                    "ok" -> createOdnoklassniki()
                    "mr" -> createSocialMailRu()
                    "gg" -> createGoogle()
                    else -> null
                }
                12 -> when (masterAccount.socialProviderCode) {
                    "gg" -> createGoogleMail()
                    "ms" -> createOutlookMail(masterAccount.normalizedDisplayLogin)
                    "mr" -> createMailRu(masterAccount.normalizedDisplayLogin)
                    "yh" -> createYahooMail(masterAccount.normalizedDisplayLogin)
                    "ra" -> createRamblerMail()
                    "other" -> createOtherMail()
                    else -> null
                }
                else -> null
            }
        }

        /**
         * Resolves the OAuth client id used for Facebook, VKontakte or Google; every other uid
         * returns null.
         */
        fun getClientId(id: PassportAccountUid, context: Context): String? {
            return when (id) {
                PassportAccountUid.SOCIAL_FACEBOOK -> {
                    val appIdOverride = context.resources.getString(R.string.passport_facebook_application_id_override)
                    // A non-empty override resource wins; when it is empty, the id falls back to
                    // the manifest meta-data entry of this package.
                    if (appIdOverride.isEmpty()) {
                        val applicationInfo = context.packageManager.getApplicationInfo(
                            context.packageName,
                            PackageManager.GET_META_DATA
                        )
                        applicationInfo.metaData.getString("com.facebook.sdk.ApplicationId")
                    } else {
                        appIdOverride
                    }
                }
                PassportAccountUid.SOCIAL_VKONTAKTE -> {
                    // Converted with toString; the result stays null when getApplicationId gives
                    // null.
                    VkNativeSocialAuthActivity.getApplicationId(context)?.toString()
                }
                PassportAccountUid.SOCIAL_GOOGLE -> {
                    context.resources.getString(R.string.passport_default_google_client_id)
                }
                else -> {
                    null
                }
            }
        }

        /**
         * Same mapping as fromProviderCode: only social uids are reachable, and mail-only codes
         * such as "ms", "yh" or "ra" give null.
         */
        fun idFromCode(code: String): PassportAccountUid? = when (code) {
            "vk" -> PassportAccountUid.SOCIAL_VKONTAKTE
            "fb" -> PassportAccountUid.SOCIAL_FACEBOOK
            "tw" -> PassportAccountUid.SOCIAL_TWITTER
            "ok" -> PassportAccountUid.SOCIAL_ODNOKLASSNIKI
            "mr" -> PassportAccountUid.SOCIAL_MAILRU
            "gg" -> PassportAccountUid.SOCIAL_GOOGLE
            else -> null
        }

        /**
         * Unlike the other OAuth mail factories it takes no login hint, so its query parameters
         * are always the same single fixed entry.
         */
        fun createGoogleMail(): SocialConfiguration = SocialConfiguration(
            id = PassportAccountUid.MAILISH_GOOGLE,
            type = MAIL_OAUTH,
            scope = "https://mail.google.com/",
            isBrowserRequired = true,
            extraQueryParams = mapOf("force_prompt" to "1")
        )

        /**
         * filterValues drops a null login, which is what makes the unchecked cast to non-null
         * values hold. For example, login null leaves only application, while login "a@b" adds
         * login_hint=a@b.
         */
        @Suppress("UNCHECKED_CAST")
        fun createMailRu(login: String?): SocialConfiguration = SocialConfiguration(
            id = PassportAccountUid.MAILISH_MAILRU,
            type = MAIL_OAUTH,
            scope = "userinfo mail.imap",
            extraQueryParams = mapOf(
                "application" to "mailru-o2-mail",
                "login_hint" to login
            ).filterValues { it != null } as Map<String, String>
        )

        /**
         * Password-based mail keeps the defaults: scope null, no browser and no extra parameters.
         */
        fun createOtherMail() = SocialConfiguration(
            PassportAccountUid.MAILISH_OTHER,
            MAIL_PASSWORD
        )

        @Suppress("UNCHECKED_CAST")
        fun createOutlookMail(username: String?) = SocialConfiguration(
            id = PassportAccountUid.MAILISH_OUTLOOK,
            type = MAIL_OAUTH,
            scope = "wl.imap wl.offline_access",
            extraQueryParams = mapOf(
                "application" to "microsoft",
                "login_hint" to username
            ).filterValues { it != null } as Map<String, String>
        )

        /**
         * Built like createOtherMail, differing only in the uid.
         */
        fun createRamblerMail() = SocialConfiguration(
            PassportAccountUid.MAILISH_RAMBLER,
            MAIL_PASSWORD
        )

        @Suppress("UNCHECKED_CAST")
        fun createYahooMail(login: String?) = SocialConfiguration(
            id = PassportAccountUid.MAILISH_YAHOO,
            type = MAIL_OAUTH,
            scope = "",
            extraQueryParams = mapOf(
                "application" to "yahoo-mail-ru",
                "login_hint" to login
            ).filterValues { it != null } as Map<String, String>
        )

        /**
         * Every social factory uses the SOCIAL type and needs a browser, leaving scope and
         * parameters at their defaults; they differ only in uid.
         */
        fun createFacebook() = SocialConfiguration(
            id = PassportAccountUid.SOCIAL_FACEBOOK,
            type = SOCIAL,
            isBrowserRequired = true
        )

        fun createGoogle() = SocialConfiguration(
            id = PassportAccountUid.SOCIAL_GOOGLE,
            type = SOCIAL,
            isBrowserRequired = true
        )

        fun createSocialMailRu() = SocialConfiguration(
            id = PassportAccountUid.SOCIAL_MAILRU,
            type = SOCIAL,
            isBrowserRequired = true
        )

        fun createOdnoklassniki() = SocialConfiguration(
            id = PassportAccountUid.SOCIAL_ODNOKLASSNIKI,
            type = SOCIAL,
            isBrowserRequired = true
        )

        fun createTwitter() = SocialConfiguration(
            id = PassportAccountUid.SOCIAL_TWITTER,
            type = SOCIAL,
            isBrowserRequired = true
        )

        fun createVkontakte() = SocialConfiguration(
            id = PassportAccountUid.SOCIAL_VKONTAKTE,
            type = SOCIAL,
            isBrowserRequired = true
        )
    }
}

/**
 * SOCIAL covers social-network sign-in, while MAIL_OAUTH factories set a scope and MAIL_PASSWORD
 * factories set neither a scope nor parameters.
 */
internal enum class SocialConfigurationType {
    SOCIAL, MAIL_OAUTH, MAIL_PASSWORD
}
