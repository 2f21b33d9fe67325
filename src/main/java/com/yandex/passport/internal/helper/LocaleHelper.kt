package com.yandex.passport.internal.helper

import java.util.Locale

/**
 * The UI locale the host app asked for, or null to follow the resources.
 */
class LocaleHelper(private val preferredLocale: Locale?) {
    fun getLocale(): Locale? = preferredLocale
}
