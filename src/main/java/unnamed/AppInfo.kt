/*
 * Holds an app's titles and its light and dark icon URLs, keyed by language code, and picks the
 * entry that fits a locale.
 */
package unnamed

import java.util.Locale

class AppInfo(
    val id: String,
    val titles: Map<String, String>,
    val lightIconUrls: Map<String, String>,
    val darkIconUrls: Map<String, String>
) {
    fun getTitle(locale: Locale = Locale.getDefault()): String {
        return titles.localize(locale.language)
    }

    fun getIconUrl(dark: Boolean, locale: Locale = Locale.getDefault()): String {
        return if (dark) {
            darkIconUrls.localize(locale.language)
        } else {
            lightIconUrls.localize(locale.language)
        }
    }

    /**
     * Tries the requested language first, then English, then any value. An empty map gives an
     * empty string.
     */
    private fun Map<String, String>.localize(language: String): String {
        return get(language) ?: get(Locale.ENGLISH.language) ?: values.firstOrNull().orEmpty()
    }
}
