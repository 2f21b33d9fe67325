/*
 * Compares the manufacturer string with a fixed vendor name, ignoring case, on every read.
 */
package com.yandex.passport.internal.util

import android.os.Build

object DeviceUtils {
    val isMeizuDevice: Boolean
        get() = Build.MANUFACTURER.equals("meizu", ignoreCase = true)
}
