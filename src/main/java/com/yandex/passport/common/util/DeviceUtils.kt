package com.yandex.passport.common.util

import android.content.Context
import com.yandex.passport.internal.di.PassportDi

/**
 * Device-wide values that code without a screen or a context of its own reads.
 */
object DeviceUtils {

    /** The application context the library's process component was built with. */
    @JvmStatic
    fun applicationContext(): Context = PassportDi.getPassportProcessGlobalComponent().applicationContext
}
