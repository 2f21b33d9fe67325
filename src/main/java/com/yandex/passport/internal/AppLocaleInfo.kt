/*
 * Supplies the app's display label and UI language. The label is read once and cached. The
 * language and the locale are worked out again on each read, so a change in the helper's locale
 * shows up at once. Every member is open, so subclasses can override it.
 */
package com.yandex.passport.internal

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.internal.entities.PackageHelper
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale

open class AppLocaleInfo(
    private val applicationContext: Context,
    private val localeHelper: LocaleHelper
) {
    /**
     * Read from the package manager on first access and cached after that, so later changes to the
     * label are not picked up.
     */
    open val appLabel: String by lazy {
        PackageHelper.getAppLabel(
            applicationContext.packageManager,
            applicationContext.packageName
        )
    }

    /**
     * Language of the helper's locale, or passport_ui_language from application resources when there is none.
     */
    open val language: String
        get() = localeHelper.getLocale()?.language
            ?: applicationContext.getString(R.string.passport_ui_language)

    /**
     * Built from the language alone, with no country. For example, "ru" gives Locale("ru").
     */
    open val locale: Locale
        get() = Locale(language)
}
