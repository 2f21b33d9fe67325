package com.yandex.passport.internal.util

import android.os.Build
import android.webkit.WebView

object DeviceUtils {
    /**
     * Case-insensitive, so "Meizu" and "MEIZU" both match.
     */
    val isMeizuDevice: Boolean
        get() = Build.MANUFACTURER.equals("meizu", ignoreCase = true)

    /** A device without a web view to show sign-in pages in (no web view package installed or enabled). */
    fun isUnsupportedDevice(): Boolean =
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && WebView.getCurrentWebViewPackage() == null
}
