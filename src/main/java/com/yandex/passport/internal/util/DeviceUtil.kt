package com.yandex.passport.internal.util

import android.content.pm.PackageManager
import com.yandex.passport.common.util.DeviceUtils

/** What the device offers the sign-in screens. */
object DeviceUtil {

    /** A device without a web view (the web sign-in cannot run there). */
    @JvmStatic
    fun isUnsupportedDevice(): Boolean =
        !DeviceUtils.applicationContext().packageManager.hasSystemFeature(PackageManager.FEATURE_WEBVIEW)
}
