/*
 * Resolves locales by preferring the locale stored in the locale helper and falling back
 * otherwise. Every getter re-reads the helper on each call, so nothing is cached.
 */
package unnamed

import android.content.Context
import android.os.Build
import com.yandex.passport.R
import com.yandex.passport.internal.helper.LocaleHelper
import com.yandex.passport.internal.ui.lang.AppLocale
import java.util.Locale

/**
 * Provides the user locale: the value from the locale helper if set, otherwise the system locale
 * or the value defined in resources.
 */
class LocaleProvider(private val context: Context, private val localeHelper: LocaleHelper) : LanguageProvider {

    /**
     * With no stored locale, the UI locale is built from language, which may hold a full system
     * tag rather than a bare language code.
     */
    override fun getUiLocale(): Locale {
        val locale = localeHelper.getLocale()
        return if (locale != null) {
            AppLocale.requireLocale(locale)
        } else {
            AppLocale.fromParts(language)
        }
    }

    /**
     * Unlike getUiLocale, this fallback skips the system locale and goes straight to the resource
     * string.
     */
    override fun getApplicationLocale(): Locale {
        val locale = localeHelper.getLocale()
        return if (locale != null) {
            AppLocale.requireLocale(locale)
        } else {
            AppLocale.fromParts(defaultLanguage)
        }
    }

    val language: String
        get() {
            // For example, with no stored locale and a system locale of en-US, this yields
            // "en-US". A stored locale yields only its language code.
            return localeHelper.getLocale()?.language ?: systemLocale?.toLanguageTag()
                ?: context.getString(R.string.passport_ui_language)
        }

    val defaultLanguage: String
        get() = localeHelper.getLocale()?.language ?: context.getString(R.string.passport_ui_language)

    val systemLocale: Locale?
        get() {
            // Any exception while reading the configuration becomes null, which moves language on
            // to the resource string. From API N the first entry of the locale list is used.
            return runCatching {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.resources.configuration.locales[0]
                } else {
                    @Suppress("DEPRECATION") context.resources.configuration.locale
                }
            }.getOrNull()
        }
}
