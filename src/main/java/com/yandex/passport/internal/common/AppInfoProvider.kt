/*
 * Resolves the device identifier and client package name, preferring values configured in
 * PassportProperties over those taken from the application context.
 */
package com.yandex.passport.internal.common

import android.content.Context
import com.yandex.passport.common.util.DeviceIds
import com.yandex.passport.internal.properties.PassportProperties
import com.yandex.passport.common.util.emptyToNull as stringOrNull

class AppInfoProvider(
        private val applicationContext: Context,
        private val properties: PassportProperties
) {

    val deviceIdentifier: String
        get() {
            // Each candidate goes through stringOrNull. If both candidates yield null, the literal
            // "null" is returned, so the getter never returns null.
            return stringOrNull(properties.deviceId)
                    ?: stringOrNull(DeviceIds.getDeviceId(applicationContext))
                    ?: "null"
        }

    val clientPackageName: String
        get() {
            return stringOrNull(properties.applicationPackageName) ?: applicationContext.packageName
        }
}
