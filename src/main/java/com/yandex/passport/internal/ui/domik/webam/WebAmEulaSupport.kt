/*
 * Answers the web page's requests for agreement texts and links by key, and tells whether a URL
 * the page opens is one of those agreement links. The three link URLs are read once at
 * construction and kept in a map. Texts are read from resources on each call. An incoming URI is
 * lowercased part by part before it is compared with the stored URLs parsed as given.
 */
package com.yandex.passport.internal.ui.domik.webam

import android.content.Context
import android.net.Uri
import com.yandex.passport.R
import androidx.core.net.toUri
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.internal.ui.domik.webam.WebAmEulaSupport.EulaUrlType.*
import com.yandex.passport.legacy.ViewHelper
import java.util.Locale

class WebAmEulaSupport(
    private val context: Context,
    properties: PassportProperties
) {
    val isLegacy = ViewHelper.isTaxiAgreement(context)

    /**
     * The values are fixed when this object is built, so later changes to the properties are not
     * seen.
     */
    private val urlsByType = hashMapOf(
        UserAgreementUrl to ViewHelper.getUserAgreementUrl(context, properties),
        PrivacyPolicyUrl to ViewHelper.getPrivacyPolicyUrl(context, properties),
        TaxiAgreementUrl to context.getString(R.string.passport_eula_taxi_agreement_url_override),
    )

    private fun Uri.normalizeCaseForUrl(): Uri =
        Uri.Builder()
            .scheme(scheme?.lowercase(Locale.US))
            .authority(authority?.lowercase(Locale.US))
            .path(path?.lowercase(Locale.US))
            .query(query?.lowercase(Locale.US))
            .fragment(fragment?.lowercase(Locale.US))
            .build()

    /**
     * Each call parses the stored URLs again and compares whole Uri objects, so a link that
     * differs only in query or fragment does not match.
     */
    fun isEulaUri(uri: Uri): Boolean = uri.normalizeCaseForUrl() in urlsByType.values.map { Uri.parse(it) }

    fun isEulaUrl(url: String) = isEulaUri(url.toUri())

    /**
     * The `when` covers every enum constant with no else, so a new EulaUrlType will not compile
     * until it gets a branch here.
     */
    fun getText(key: EulaUrlType): String? =
        when (key) {
            RegFormat -> context.getString(R.string.passport_eula_reg_format_android)

            UserAgreementText -> context.getString(R.string.passport_eula_user_agreement_text)
            PrivacyPolicyText -> context.getString(R.string.passport_eula_privacy_policy_text)
            TaxiAgreementText -> context.getString(R.string.passport_eula_taxi_agreement_text_override)

            UserAgreementUrl, TaxiAgreementUrl, PrivacyPolicyUrl -> urlsByType[key]
        }

    /**
     * value is the string name the web page uses for the key, which differs from the constant name
     * in its first letter.
     */
    enum class EulaUrlType(val value: String) {
        RegFormat("regFormat"),
        UserAgreementText("userAgreementText"),
        UserAgreementUrl("userAgreementUrl"),
        PrivacyPolicyText("privacyPolicyText"),
        PrivacyPolicyUrl("privacyPolicyUrl"),
        TaxiAgreementText("taxiAgreementText"),
        TaxiAgreementUrl("taxiAgreementUrl");

        companion object {
            private val valuesByName = values().associateBy { it.value }

            /**
             * Returns null for a name that no constant uses, so callers must handle unknown keys
             * from the page.
             */
            fun fromValue(value: String) = valuesByName[value]

            val valueNames = values().map { it.value }.toSet()
        }
    }
}
