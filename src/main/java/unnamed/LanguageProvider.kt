package unnamed

import java.util.Locale

/**
 * The locales the sign-in screens and the requests to the backend speak in: the one the user
 * interface shows and the one the host application runs in.
 */
interface LanguageProvider {
    fun getUiLocale(): Locale

    fun getApplicationLocale(): Locale
}
