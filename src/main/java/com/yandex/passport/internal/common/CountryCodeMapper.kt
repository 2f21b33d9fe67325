/*
 * Maps a locale's language code to a country code string using a fixed table.
 */
package com.yandex.passport.internal.common

import java.util.Locale

class CountryCodeMapper {

    fun getCountryCodeForLocale(locale: Locale): String {
        return locale.language.getCountryCodeForLanguage()
    }

    fun String.getCountryCodeForLanguage(): String {
        // Matching is exact and case-sensitive. For example, "tr" gives "com.tr", while "en" falls
        // through to the default.
        return when (this) {
            "be" -> "by"
            "et" -> "ee"
            "fi" -> "fi"
            "kk" -> "kz"
            "lt" -> "lt"
            "lv" -> "lv"
            "pl" -> "pl"
            "tr" -> "com.tr"
            "uk" -> "ua"
            "hy", "ka", "ru" -> "ru"
            else ->
                // Unmapped languages fall back to "ru"
                "ru"
        }
    }
}
