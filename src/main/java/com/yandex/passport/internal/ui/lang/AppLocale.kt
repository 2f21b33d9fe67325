/*
 * Wraps a java.util.Locale so that equality, hashing and string form all delegate to that locale,
 * and offers companion helpers that build, wrap and read locales. Locales made through fromParts
 * or wrap pass through requireLocale, which returns the locale unchanged.
 */
package com.yandex.passport.internal.ui.lang

import java.util.Locale

class AppLocale(val locale: Locale) {

    override fun toString(): String {
        return locale.toString()
    }

    override fun equals(other: Any?): Boolean {
        return other is AppLocale && locale == other.locale
    }

    override fun hashCode(): Int {
        return locale.hashCode()
    }

    companion object {
        /**
         * Built once, when the companion is first used, and shared through enUs.
         */
        private val EN_US = requireLocale(Locale("en", "US"))

        val enUs: Locale
            get() = EN_US

        /**
         * Empty country and variant defaults give a language-only locale; for example,
         * fromParts("ru") yields ru.
         */
        fun fromParts(language: String, country: String = "", variant: String = ""): Locale {
            return requireLocale(Locale(language, country, variant))
        }

        fun wrap(locale: Locale): AppLocale {
            return AppLocale(requireLocale(locale))
        }

        fun getLanguage(locale: Locale): String {
            return locale.language
        }

        fun getCountry(locale: Locale): String {
            return locale.country
        }

        fun localeToString(locale: Locale): String {
            return locale.toString()
        }

        fun localeEquals(locale: Locale, other: Any?): Boolean {
            return other is AppLocale && locale == other.locale
        }

        fun localeHashCode(locale: Locale): Int {
            return locale.hashCode()
        }

        fun requireLocale(locale: Locale): Locale {
            return locale
        }
    }
}
