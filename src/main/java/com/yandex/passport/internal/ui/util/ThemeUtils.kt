/*
 * Maps the public Theme values to concrete style resources and to a theme name for the web side.
 * FOLLOW_SYSTEM is resolved from the configuration's night-mode bits into LIGHT or DARK, and the
 * same mapping is applied again. Because resolveTheme never returns FOLLOW_SYSTEM, that recursion
 * goes just one level deep. LIGHT_CUSTOM reuses the light values except in immersiveStyle and
 * paranjaStyle, which have custom variants.
 */
package com.yandex.passport.internal.ui.util

import android.content.Context
import android.content.res.Configuration
import com.yandex.passport.R
import com.yandex.passport.api.Theme
import com.yandex.passport.common.util.DeviceUtils

fun resolveTheme(context: Context): Theme {
    // Masking keeps only the night bits; an undefined night mode falls into the else branch and
    // yields LIGHT.
    return when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> Theme.DARK
        Configuration.UI_MODE_NIGHT_NO -> Theme.LIGHT
        else -> Theme.LIGHT
    }
}

fun Theme.webAmTheme(): String = when (this) {
    // Resolves against the application context because this mapping takes no context parameter.
    Theme.FOLLOW_SYSTEM -> resolveTheme(DeviceUtils.applicationContext()).webAmTheme()
    Theme.LIGHT -> "light"
    Theme.DARK -> "dark"
    // The custom light theme is reported to the web side as plain light.
    Theme.LIGHT_CUSTOM -> "light"
}

fun Theme.autoLoginDialogStyle(context: Context): Int {
    return when (this) {
        Theme.FOLLOW_SYSTEM -> resolveTheme(context).autoLoginDialogStyle(context)
        Theme.LIGHT -> R.style.Passport_Theme_AutoLoginDialog_Light
        Theme.DARK -> R.style.Passport_Theme_AutoLoginDialog_Dark
        Theme.LIGHT_CUSTOM -> R.style.Passport_Theme_AutoLoginDialog_Light
    }
}

fun Theme.immersiveStyle(context: Context): Int {
    return when (this) {
        Theme.FOLLOW_SYSTEM -> resolveTheme(context).immersiveStyle(context)
        Theme.LIGHT -> R.style.PassportNext_Theme_Light_Immersive
        Theme.DARK -> R.style.PassportNext_Theme_Dark_Immersive
        Theme.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Immersive
    }
}

fun Theme.themeStyle(context: Context): Int {
    return when (this) {
        Theme.FOLLOW_SYSTEM -> resolveTheme(context).themeStyle(context)
        Theme.LIGHT -> R.style.Passport_Theme_Light
        Theme.DARK -> R.style.Passport_Theme_Dark
        Theme.LIGHT_CUSTOM -> R.style.Passport_Theme_Light
    }
}

fun Theme.transparentStyle(context: Context): Int {
    return when (this) {
        Theme.FOLLOW_SYSTEM -> resolveTheme(context).transparentStyle(context)
        Theme.LIGHT -> R.style.Passport_Theme_Light_Transparent
        Theme.DARK -> R.style.Passport_Theme_Dark_Transparent
        Theme.LIGHT_CUSTOM -> R.style.Passport_Theme_Light_Transparent
    }
}

fun Theme.paranjaStyle(context: Context): Int {
    return when (this) {
        Theme.FOLLOW_SYSTEM -> resolveTheme(context).paranjaStyle(context)
        Theme.LIGHT -> R.style.PassportNext_Theme_Light_Transparent_Paranja
        Theme.DARK -> R.style.PassportNext_Theme_Dark_Transparent_Paranja
        Theme.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Transparent_Paranja
    }
}

/** The theme helpers under the names the web sign-in and the TV screen call. */
object ThemeUtils {
    @JvmStatic
    fun webAmThemeName(theme: Theme): String = theme.webAmTheme()

    @JvmStatic
    fun paranjaStyle(theme: Theme, context: Context): Int = theme.paranjaStyle(context)
}
