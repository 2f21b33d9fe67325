package com.yandex.passport.common.util

import android.os.Build

/** The User-Agent header of the sign-in backend requests: the platform and the device. */
object UserAgentUtil {
    val USER_AGENT_HEADER_VALUE: String =
        "com.yandex.passport/Android ${Build.VERSION.RELEASE} (${Build.MANUFACTURER} ${Build.MODEL})"
}
