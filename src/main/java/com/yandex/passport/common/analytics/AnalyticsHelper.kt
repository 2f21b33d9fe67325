package com.yandex.passport.common.analytics

import android.os.Build

/**
 * The analytics identifiers of this device (the analytics SDK's device id and uuid, as
 * [AnalyticalIdentifiersProvider] holds them) and the analytics parameters that backend requests
 * carry: those identifiers, the calling application and the platform it runs on.
 */
class AnalyticsHelper(private val identifiersProvider: AnalyticalIdentifiersProvider) {

    /** The device id; before the analytics SDK answers, the one made on this device. */
    fun getDeviceId(): String? = identifiersProvider.getCachedIdentifiers().deviceId?.value

    /** The uuid; null until the analytics SDK has given one. */
    fun getUuid(): String? = identifiersProvider.getCachedIdentifiers().uuid?.value

    /**
     * The parameters, named as the common query of backend requests names them; a value that is not
     * known is left out.
     */
    fun getAnalyticalData(applicationPackageName: String?, applicationVersion: String?): Map<String, String> {
        val data = LinkedHashMap<String, String>()
        getDeviceId()?.let { data["device_id"] = it }
        getUuid()?.let { data["uuid"] = it }
        applicationPackageName?.let { data["app_id"] = it }
        applicationVersion?.let { data["app_version"] = it }
        data["app_platform"] = "android"
        Build.MANUFACTURER?.let { data["manufacturer"] = it }
        Build.MODEL?.let { data["model"] = it }
        Build.VERSION.RELEASE?.let { data["os_version"] = it }
        return data
    }

    fun buildAnalyticsParams(applicationPackageName: String?, applicationVersion: String?): Map<String, String> =
        getAnalyticalData(applicationPackageName, applicationVersion)
}
