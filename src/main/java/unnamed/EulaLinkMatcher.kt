/*
 * Answers whether a uri points to one of the known legal-agreement pages, and returns agreement
 * texts or urls by key. The three urls are read once at construction, two through ViewUtils and
 * one from a string resource, and stored in urlsByType. getEulaText serves the text keys from
 * resources and the url keys from that map. The nested EulaKey maps each key to and from its
 * string value.
 */
package unnamed

import android.content.Context
import android.net.Uri
import com.yandex.passport.R
import java.util.Locale

class EulaLinkMatcher(val context: Context, val properties: PassportProperties) {
    /**
     * Computed once at construction and not refreshed if the configuration changes later.
     */
    val tablet: Boolean = ViewUtils.isTablet(context)
    val urlsByType: Map<EulaKey, String>

    init {
        urlsByType = mapOf(
            EulaKey.UserAgreementUrl to ViewUtils.userAgreementUrl(context, properties),
            EulaKey.PrivacyPolicyUrl to ViewUtils.privacyPolicyUrl(context, properties),
            EulaKey.TaxiAgreementUrl to context.getString(R.string.passport_eula_taxi_agreement_url_override)
        )
    }

    // Compares the lower-cased uri against each known EULA url.
    fun isEulaUrl(uri: Uri): Boolean {
        val currentLocale = Locale.US

        val normalizedUri = Uri.Builder()
            .scheme(uri.scheme?.lowercase(currentLocale))
            .authority(uri.authority?.lowercase(currentLocale))
            .path(uri.path?.lowercase(currentLocale))
            .query(uri.query?.lowercase(currentLocale))
            .fragment(uri.fragment?.lowercase(currentLocale))
            .build()

        // Equality covers the whole uri. A link with one extra query parameter or a trailing slash
        // that the stored url lacks does not match.
        return urlsByType.values.any { value ->
            Uri.parse(value) == normalizedUri
        }
    }

    fun isEulaUrlString(url: String): Boolean {
        return isEulaUrl(StringUtils.toUri(url))
    }

    fun isTablet(): Boolean {
        return tablet
    }

    fun getEulaText(key: EulaKey): String? {
        return when (key) {
            EulaKey.RegFormat -> context.getString(R.string.passport_eula_reg_format_android)
            EulaKey.UserAgreementText -> context.getString(R.string.passport_eula_user_agreement_text)
            EulaKey.PrivacyPolicyText -> context.getString(R.string.passport_eula_privacy_policy_text)
            EulaKey.TaxiAgreementText -> context.getString(R.string.passport_eula_taxi_agreement_text_override)
            else -> urlsByType[key]
        }
    }

    enum class EulaKey(val value: String) {
        RegFormat("regFormat"),
        UserAgreementText("userAgreementText"),
        UserAgreementUrl("userAgreementUrl"),
        PrivacyPolicyText("privacyPolicyText"),
        PrivacyPolicyUrl("privacyPolicyUrl"),
        TaxiAgreementText("taxiAgreementText"),
        TaxiAgreementUrl("taxiAgreementUrl");

        companion object {
            private val byValue: Map<String, EulaKey> =
                values().associateBy { it.value }

            private val allValues: Set<String> =
                values().map { it.value }.toSet()

            /**
             * The lookup is exact and case-sensitive. "regFormat" gives RegFormat, while
             * "RegFormat" or any unknown string gives null.
             */
            fun fromValue(value: String): EulaKey? {
                return byValue[value]
            }

            fun getValues(): Set<String> {
                return allValues
            }
        }
    }
}
