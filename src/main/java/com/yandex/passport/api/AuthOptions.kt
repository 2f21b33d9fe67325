/*
 * Holds the theme, caller id, selection mode and a ClientSettings filter. The Builder is itself an
 * AuthOptions, its setters return a Builder for chaining, and build() yields the options.
 */
package com.yandex.passport.api

interface AuthOptions {
    val theme: Theme
    val callerId: String
    val mode: AccountSelectionMode
    val filter: ClientSettings

    /**
     * Builder класса [AuthOptions]
     */
    interface Builder : AuthOptions {
        fun build(): AuthOptions
        fun setFilter(filter: ClientSettings): Builder
        fun setMode(mode: AccountSelectionMode): Builder
        fun setTheme(theme: Theme): Builder
    }
}
