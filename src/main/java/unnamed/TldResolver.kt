package unnamed

import java.util.Locale

/**
 * Picks the top-level domain of the sign-in frontend that serves the users of a locale: the
 * country's own domain where the frontend has one, "com" elsewhere.
 */
class TldResolver {

    fun tldFor(locale: Locale): String {
        val country = locale.country.lowercase(Locale.ROOT)
        if (country.isNotEmpty()) {
            COUNTRY_TLDS[country]?.let { return it }
        }
        return LANGUAGE_TLDS[locale.language.lowercase(Locale.ROOT)] ?: DEFAULT_TLD
    }

    private companion object {
        const val DEFAULT_TLD = "com"

        val COUNTRY_TLDS = mapOf(
            "ru" to "ru",
            "by" to "by",
            "kz" to "kz",
            "ua" to "ua",
            "uz" to "uz",
            "tr" to "com.tr",
        )

        val LANGUAGE_TLDS = mapOf(
            "ru" to "ru",
            "be" to "by",
            "kk" to "kz",
            "uk" to "ua",
            "uz" to "uz",
            "tr" to "com.tr",
        )
    }
}
