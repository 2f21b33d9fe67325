package com.yandex.passport.api

/**
 * LoginProperties holds this as Theme?, so having no theme is a separate state from every
 * constant.
 */
enum class Theme {
    /**
     * Use Passport default light theme.
     */
    LIGHT,
    /**
     * Use Passport default dark theme.
     */
    DARK,
    /**
     * Use custom light theme.
     */
    LIGHT_CUSTOM,
    /**
     * Follow the system theme.
     */
    FOLLOW_SYSTEM;
}
