/*
 * Adds the common query parameters to a request builder, taking them from the cached analytics
 * identifiers, the app info provider and the Build constants.
 */
package com.yandex.passport.internal.network

import android.os.Build
import com.yandex.passport.common.analytics.AnalyticalIdentifiersProvider
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.internal.common.AppInfoProvider

/**
 * Adds the parameters every backend request carries: the analytics identifiers of this device,
 * the client application and the platform it runs on.
 */
class CommonBackendQuery(
    private val analyticalIdentifiersProvider: AnalyticalIdentifiersProvider,
    private val appInfoProvider: AppInfoProvider
) {
    /**
     * Lets an instance be called like a function; it does the same work as execute.
     */
    operator fun invoke(builder: RequestBuilder) = execute(builder)

    fun execute(builder: RequestBuilder) {
        // Only the cached identifiers are read here, and nothing is fetched.
        val identifiers = analyticalIdentifiersProvider.getCachedIdentifiers()
        // When there is no analytics device id, the app info provider's deviceIdentifier is sent
        // instead.
        builder.addQueryParameter("device_id", identifiers.deviceId?.value ?: appInfoProvider.deviceIdentifier)
        builder.addQueryParameter("uuid", identifiers.uuid?.value)
        builder.addQueryParameter("app_id", appInfoProvider.clientPackageName)
        builder.addQueryParameter("app_platform", "android")
        builder.addQueryParameter("manufacturer", Build.MANUFACTURER)
        builder.addQueryParameter("model", Build.MODEL)
        builder.addQueryParameter("os_version", Build.VERSION.RELEASE)
    }
}
