/*
 * Maps a ThemeMode to a web theme name or to Android style resource ids for several screen kinds.
 * FOLLOW_SYSTEM is resolved by reading the night bits of the configuration and recursing once with
 * LIGHT or DARK, so the recursion always ends. LIGHT_CUSTOM gets the light result, except in the
 * paranja and immersive styles, which have their own custom variants.
 */
package unnamed

import android.content.Context
import android.content.res.Configuration
import com.yandex.passport.R

/**
 * Returns "light" or "dark". FOLLOW_SYSTEM takes its context from ContextProvider because no
 * context is passed in.
 */
public fun webAmTheme(themeMode: ThemeMode): String {
    return when (themeMode) {
        ThemeMode.LIGHT -> "light"
        ThemeMode.DARK -> "dark"
        ThemeMode.FOLLOW_SYSTEM -> webAmTheme(getSystemTheme(ContextProvider.get()))
        ThemeMode.LIGHT_CUSTOM -> "light"
    }
}

/**
 * The context is used only to resolve FOLLOW_SYSTEM; the other modes ignore it.
 */
public fun getAutoLoginDialogStyle(themeMode: ThemeMode, context: Context): Int {
    return when (themeMode) {
        ThemeMode.LIGHT -> R.style.Passport_Theme_AutoLoginDialog_Light
        ThemeMode.DARK -> R.style.Passport_Theme_AutoLoginDialog_Dark
        ThemeMode.FOLLOW_SYSTEM -> getAutoLoginDialogStyle(getSystemTheme(context), context)
        ThemeMode.LIGHT_CUSTOM -> R.style.Passport_Theme_AutoLoginDialog_Light
    }
}

public fun getThemeStyle(themeMode: ThemeMode, context: Context): Int {
    return when (themeMode) {
        ThemeMode.LIGHT -> R.style.Passport_Theme_Light
        ThemeMode.DARK -> R.style.Passport_Theme_Dark
        ThemeMode.FOLLOW_SYSTEM -> getThemeStyle(getSystemTheme(context), context)
        ThemeMode.LIGHT_CUSTOM -> R.style.Passport_Theme_Light
    }
}

public fun getTransparentStyle(themeMode: ThemeMode, context: Context): Int {
    return when (themeMode) {
        ThemeMode.LIGHT -> R.style.Passport_Theme_Light_Transparent
        ThemeMode.DARK -> R.style.Passport_Theme_Dark_Transparent
        ThemeMode.FOLLOW_SYSTEM -> getTransparentStyle(getSystemTheme(context), context)
        ThemeMode.LIGHT_CUSTOM -> R.style.Passport_Theme_Light_Transparent
    }
}

/**
 * Unlike the methods above, LIGHT_CUSTOM here maps to a custom style rather than the light one.
 */
public fun getParanjaStyle(themeMode: ThemeMode, context: Context): Int {
    return when (themeMode) {
        ThemeMode.LIGHT -> R.style.PassportNext_Theme_Light_Transparent_Paranja
        ThemeMode.DARK -> R.style.PassportNext_Theme_Dark_Transparent_Paranja
        ThemeMode.FOLLOW_SYSTEM -> getParanjaStyle(getSystemTheme(context), context)
        ThemeMode.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Transparent_Paranja
    }
}

public fun getImmersiveStyle(themeMode: ThemeMode, context: Context): Int {
    return when (themeMode) {
        ThemeMode.LIGHT -> R.style.PassportNext_Theme_Light_Immersive
        ThemeMode.DARK -> R.style.PassportNext_Theme_Dark_Immersive
        ThemeMode.FOLLOW_SYSTEM -> getImmersiveStyle(getSystemTheme(context), context)
        ThemeMode.LIGHT_CUSTOM -> R.style.PassportNext_Theme_Custom_Immersive
    }
}

/**
 * Masks uiMode down to its night bits. NIGHT_YES gives DARK, and both NIGHT_NO and undefined give
 * LIGHT. For example, with night mode on, getThemeStyle(FOLLOW_SYSTEM, context) returns
 * Passport_Theme_Dark.
 */
public fun getSystemTheme(context: Context): ThemeMode = when (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
    Configuration.UI_MODE_NIGHT_YES -> ThemeMode.DARK
    Configuration.UI_MODE_NIGHT_NO -> ThemeMode.LIGHT
    else -> ThemeMode.LIGHT
}
