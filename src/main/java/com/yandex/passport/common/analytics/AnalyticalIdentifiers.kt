package com.yandex.passport.common.analytics

import com.yandex.passport.common.value.DeviceId
import com.yandex.passport.common.value.Uuid

public data class AnalyticalIdentifiers(
    val deviceId: DeviceId?,
    val uuid: Uuid?
) {

    public companion object {
        public fun create(deviceIdString: String?, uuidString: String?): AnalyticalIdentifiers {
            // Null, empty or whitespace-only input becomes null, so no value is made from
            // it and either field may be null.
            val deviceId = deviceIdString.takeIf { it.isNullOrBlank().not() }
                ?.let { DeviceId(it) }
            val uuid = uuidString.takeIf { it.isNullOrBlank().not() }
                ?.let { Uuid(it) }

            return AnalyticalIdentifiers(
                deviceId = deviceId,
                uuid = uuid
            )
        }
    }
}
