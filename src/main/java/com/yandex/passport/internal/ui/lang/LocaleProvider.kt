/*
 * Takes the UI language from LocaleHelper's locale, falls back to the passport_ui_language
 * resource when there is none, and exposes that language as a language-only Locale.
 */
package com.yandex.passport.internal.ui.lang

import android.content.Context
import com.yandex.passport.R
import com.yandex.passport.internal.helper.LocaleHelper
import java.util.Locale

class LocaleProvider(
    private val context: Context,
    private val localeHelper: LocaleHelper
) {

    val languageOrDefault: String
        get() = localeHelper.getLocale()?.language ?: context.getString(R.string.passport_ui_language)

    val locale: Locale
        get() = AppLocale.fromParts(languageOrDefault)
}
