/*
 * Describes how to run one social or mail login: which provider, which auth flow, the scope,
 * whether a browser is needed, and any extra query parameters. Factory methods in the companion
 * build a fixed setup for each provider. They are reached directly, from an enum value via
 * createConfiguration, or from a stored account's type code and key via fromMasterAccount.
 * Instances cross component boundaries as Parcelable, where writeToParcel and CREATOR must agree
 * on field order. providerCode yields the same short codes that fromMasterAccount accepts as keys.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.R
import com.yandex.passport.internal.social.VkNativeSocialAuthActivity

/**
 * Incapsulate setup of social auth providers.
 */
data class SocialConfiguration(
    val id: SocialProvider,
    val type: AuthType,
    val scope: String? = null,
    val isBrowserRequired: Boolean = false,
    val extraQueryParams: Map<String, String> = emptyMap()
) : Parcelable {

    /**
     * The when has no else branch, so adding a SocialProvider constant stops compilation until it
     * is mapped here. Social and mailish variants can share a value; for example, SOCIAL_GOOGLE
     * and MAILISH_GOOGLE both give GOOGLE.
     */
    val mailProvider: MailProvider get() {
        return when (id) {
            SocialProvider.SOCIAL_VKONTAKTE -> MailProvider.VKONTAKTE
            SocialProvider.SOCIAL_FACEBOOK -> MailProvider.FACEBOOK
            SocialProvider.SOCIAL_TWITTER -> MailProvider.TWITTER
            SocialProvider.SOCIAL_ODNOKLASSNIKI -> MailProvider.ODNOKLASSNIKI
            SocialProvider.SOCIAL_GOOGLE -> MailProvider.GOOGLE
            SocialProvider.SOCIAL_MAILRU -> MailProvider.MAILRU
            SocialProvider.SOCIAL_ESIA -> MailProvider.ESIA
            SocialProvider.MAILISH_GOOGLE -> MailProvider.GOOGLE
            SocialProvider.MAILISH_OUTLOOK -> MailProvider.MICROSOFT
            SocialProvider.MAILISH_MAILRU -> MailProvider.MAILRU
            SocialProvider.MAILISH_YAHOO -> MailProvider.YAHOO
            SocialProvider.MAILISH_RAMBLER -> MailProvider.RAMBLER
            SocialProvider.MAILISH_OTHER -> MailProvider.OTHER
        }
    }

    /**
     * Codes are not unique: both Google variants yield gg and both Mail.ru variants yield mr, so a
     * code alone cannot recover the provider. fromProviderCode maps gg and mr back to the social
     * variants only.
     */
    val providerCode: String get() {
        return when (id) {
            SocialProvider.SOCIAL_VKONTAKTE -> "vk"
            SocialProvider.SOCIAL_FACEBOOK -> "fb"
            SocialProvider.SOCIAL_TWITTER -> "tw"
            SocialProvider.SOCIAL_ODNOKLASSNIKI -> "ok"
            SocialProvider.SOCIAL_GOOGLE -> "gg"
            SocialProvider.SOCIAL_MAILRU -> "mr"
            SocialProvider.SOCIAL_ESIA -> "esia"
            SocialProvider.MAILISH_GOOGLE -> "gg"
            SocialProvider.MAILISH_OUTLOOK -> "ms"
            SocialProvider.MAILISH_MAILRU -> "mr"
            SocialProvider.MAILISH_YAHOO -> "yh"
            SocialProvider.MAILISH_RAMBLER -> "ra"
            SocialProvider.MAILISH_OTHER -> "other"
        }
    }

    /**
     * Field order here is the wire format: id name, type name, scope (possibly null), browser flag
     * as 1 or 0, entry count, then alternating keys and values. For example, createMailGoogle
     * writes MAILISH_GOOGLE, MAIL_OAUTH, its scope, 1, 1, force_prompt, 1. createFromParcel reads
     * in exactly this order, so any change must be made in both places.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(id.name)
            writeString(type.name)
            writeString(scope)
            writeInt(if (isBrowserRequired) 1 else 0)
            writeInt(extraQueryParams.size)
            extraQueryParams.entries.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
    }
    override fun describeContents() = 0

    override fun toString(): String {
        return "SocialConfiguration(id=$id, type=$type, scope=$scope, " +
                "isBrowserRequired=$isBrowserRequired, extraQueryParams=$extraQueryParams)"
    }

    /**
     * The factories give SOCIAL to every SOCIAL_ provider, MAIL_OAUTH to the mailish providers
     * that set a scope, and MAIL_PASSWORD to Rambler and other, which set none.
     */
    enum class AuthType {
        SOCIAL, MAIL_OAUTH, MAIL_PASSWORD;
    }

    companion object {

        @JvmField val CREATOR = object : Parcelable.Creator<SocialConfiguration> {
            override fun newArray(size: Int): Array<SocialConfiguration?> {
                return arrayOfNulls(size)
            }

            override fun createFromParcel(parcel: Parcel): SocialConfiguration {
                // valueOf throws IllegalArgumentException when the stored name matches no
                // constant, so unmarshalling fails instead of returning an object.
                val providerId = SocialProvider.valueOf(parcel.readString())
                val authType = AuthType.valueOf(parcel.readString())
                val scope = parcel.readString()
                // Any non-zero int counts as true, matching the 1 or 0 written above.
                val isBrowserRequired = parcel.readInt() != 0
                val countParams = parcel.readInt()
                val queryParams = mutableMapOf<String, String>()
                // Reads exactly countParams pairs, key before value, as written; a count of 0
                // leaves the map empty.
                for (a in 0 until countParams) {
                    queryParams.put(parcel.readString(), parcel.readString())
                }
                return SocialConfiguration(providerId, authType, scope, isBrowserRequired, queryParams)
            }

        }

        /**
         * Returns null when the account or its key is null, when typeCode is neither 6 nor 12, or
         * when the key is unknown for that type. For example, typeCode 12 with key ms gives the
         * Outlook mail setup with the account name as login hint, while typeCode 6 with ms gives
         * null.
         */
        fun fromMasterAccount(masterAccount: MasterAccount?): SocialConfiguration? {
            val key = masterAccount?.key ?: return null
            when (masterAccount.typeCode) {
                // social account
                6 -> return when (key) {
                    "vk" -> createVkontakte()
                    "fb" -> createFacebook()
                    "tw" -> createTwitter()
                    "ok" -> createOdnoklassniki()
                    "mr" -> createMailRuSocial()
                    "gg" -> createGoogle()
                    "esia" -> createEsia()
                    else -> null
                }
                // mailish account
                12 -> return when (key) {
                    "mr" -> createMailRu(masterAccount.account?.name)
                    "ra" -> createMailRambler()
                    "yh" -> createMailYahoo(masterAccount.account?.name)
                    "ms" -> createMailOutlook(masterAccount.account?.name)
                    "gg" -> createMailGoogle()
                    "other" -> createMailOther()
                    else -> null
                }
                else -> return null
            }
        }

        /**
         * Covers social providers only. Mailish codes such as ra or yh, and any unknown string,
         * yield null, and the shared codes gg and mr resolve to the social variant.
         */
        fun fromProviderCode(code: String): SocialProvider? {
            return when (code) {
                "vk" -> SocialProvider.SOCIAL_VKONTAKTE
                "fb" -> SocialProvider.SOCIAL_FACEBOOK
                "tw" -> SocialProvider.SOCIAL_TWITTER
                "ok" -> SocialProvider.SOCIAL_ODNOKLASSNIKI
                "gg" -> SocialProvider.SOCIAL_GOOGLE
                "mr" -> SocialProvider.SOCIAL_MAILRU
                "esia" -> SocialProvider.SOCIAL_ESIA
                else -> null
            }
        }

        /**
         * Exhaustive over SocialProvider. loginHint is used only by the Outlook, Mail.ru and Yahoo
         * mail setups and is ignored for the rest.
         */
        fun createConfiguration(passportSocialConfiguration: SocialProvider, loginHint: String? = null): SocialConfiguration {
            return when (passportSocialConfiguration) {
                SocialProvider.SOCIAL_VKONTAKTE -> createVkontakte()
                SocialProvider.SOCIAL_FACEBOOK -> createFacebook()
                SocialProvider.SOCIAL_TWITTER -> createTwitter()
                SocialProvider.SOCIAL_ODNOKLASSNIKI -> createOdnoklassniki()
                SocialProvider.SOCIAL_MAILRU -> createMailRuSocial()
                SocialProvider.SOCIAL_GOOGLE -> createGoogle()
                SocialProvider.MAILISH_GOOGLE-> createMailGoogle()
                SocialProvider.MAILISH_OUTLOOK -> createMailOutlook(loginHint)
                SocialProvider.MAILISH_MAILRU -> createMailRu(loginHint)
                SocialProvider.MAILISH_YAHOO -> createMailYahoo(loginHint)
                SocialProvider.MAILISH_RAMBLER -> createMailRambler()
                SocialProvider.MAILISH_OTHER -> createMailOther()
                SocialProvider.SOCIAL_ESIA -> createEsia()

            }
        }

        /**
         * Only VKontakte, Facebook and Google have a client id here; every other provider returns
         * null.
         */
        fun getClientId(id: SocialProvider, context: Context): String? {
            return when (id) {
                SocialProvider.SOCIAL_VKONTAKTE -> VkNativeSocialAuthActivity.I(context)?.toString()
                SocialProvider.SOCIAL_FACEBOOK -> {
                    // A non-empty string resource overrides the id. When it is empty, the id is
                    // read from the com.facebook.sdk.ApplicationId meta-data of this package.
                    val resOverride = context.getResources().getString(R.string.passport_facebook_application_id_override)
                    if (resOverride.isEmpty()) {
                        val ai = context.getPackageManager()
                            .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                        ai.metaData.getString("com.facebook.sdk.ApplicationId")
                    } else {
                        resOverride
                    }
                }
                // Google's id comes straight from a string resource, with no override or meta-data
                // fallback.
                SocialProvider.SOCIAL_GOOGLE -> context.getResources().getString(R.string.passport_default_google_client_id)
                else -> null
            }
        }

        /**
         * Each social setup, this one included, requires a browser and sets no scope or extra
         * parameters.
         */
        fun createEsia(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.SOCIAL_ESIA, AuthType.SOCIAL, isBrowserRequired = true)
        }

        /**
         * The only mail setup that requires a browser, and the only one adding force_prompt set to
         * 1.
         */
        fun createMailGoogle(): SocialConfiguration {
            return SocialConfiguration(
                SocialProvider.MAILISH_GOOGLE,
                AuthType.MAIL_OAUTH,
                "https://mail.google.com/",
                true,
                mapOf("force_prompt" to "1")
            )
        }

        /**
         * The extra map always includes application. A null login leaves login_hint null in the
         * map handed to filterNotNullValues.
         */
        fun createMailRu(login: String?): SocialConfiguration {
            return SocialConfiguration(
                SocialProvider.MAILISH_MAILRU,
                AuthType.MAIL_OAUTH,
                "userinfo mail.imap",
                extraQueryParams = filterNotNullValues(mapOf("application" to "mailru-o2-mail", "login_hint" to login))
            )
        }

        /**
         * Password setups, this one and Rambler, take the constructor defaults: null scope, no
         * browser and no extra parameters.
         */
        fun createMailOther(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.MAILISH_OTHER, AuthType.MAIL_PASSWORD)
        }

        /**
         * Same shape as createMailRu with a different scope and application value; username
         * becomes the login hint.
         */
        fun createMailOutlook(username: String?): SocialConfiguration {
            return SocialConfiguration(
                SocialProvider.MAILISH_OUTLOOK,
                AuthType.MAIL_OAUTH,
                "wl.imap wl.offline_access",
                extraQueryParams = filterNotNullValues(mapOf("application" to "microsoft", "login_hint" to username))
            )
        }

        fun createMailRambler(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.MAILISH_RAMBLER, AuthType.MAIL_PASSWORD)
        }

        fun createMailYahoo(login: String?): SocialConfiguration {
            return SocialConfiguration(
                SocialProvider.MAILISH_YAHOO,
                AuthType.MAIL_OAUTH,
                "",
                extraQueryParams = filterNotNullValues(mapOf("application" to "yahoo-mail-ru", "login_hint" to login))
            )
        }

        fun createFacebook(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.SOCIAL_FACEBOOK, AuthType.SOCIAL, isBrowserRequired = true)
        }

        fun createGoogle(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.SOCIAL_GOOGLE, AuthType.SOCIAL, isBrowserRequired = true)
        }

        fun createMailRuSocial(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.SOCIAL_MAILRU, AuthType.SOCIAL, isBrowserRequired = true)
        }

        fun createOdnoklassniki(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.SOCIAL_ODNOKLASSNIKI, AuthType.SOCIAL, isBrowserRequired = true)
        }

        fun createTwitter(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.SOCIAL_TWITTER, AuthType.SOCIAL, isBrowserRequired = true)
        }

        fun createVkontakte(): SocialConfiguration {
            return SocialConfiguration(SocialProvider.SOCIAL_VKONTAKTE, AuthType.SOCIAL, isBrowserRequired = true)
        }

    }

}
