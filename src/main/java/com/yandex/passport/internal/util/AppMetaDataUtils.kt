/*
 * Reads version numbers declared as manifest meta-data, for this app or any named package, and
 * checks a content provider's read permission against the shared credentials permission. When the
 * version meta-data is missing, either lookup returns zero rather than failing.
 */
package com.yandex.passport.internal.util

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import app.log.LogLevel
import app.log.Logger2
import com.yandex.passport.internal.ReadCredentialsPermission

object AppMetaDataUtils {
    fun getInternalVersion(context: Context): Int {
        val applicationInfo = context
            .packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        // The bundle is null when the manifest declares no meta-data, so that case and an absent
        // key both return 0.
        return applicationInfo.metaData?.getInt("com.yandex.auth.INTERNAL_VERSION", 0) ?: 0
    }

    fun getLibraryVersion(packageManager: PackageManager, packageName: String): Float {
        try {
            val applicationInfo =
                packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
            val metaData = applicationInfo.metaData
            if (metaData != null && metaData.containsKey(VERSION_META_KEY)) {
                return metaData.getFloat(VERSION_META_KEY, 0f)
            }
        } catch (e: PackageManager.NameNotFoundException) {
            if (Logger2.isEnabled()) Logger2.log(
                LogLevel.ERROR,
                null,
                "Can't find package with name $packageName",
                e
            )
        }
        return 0f
    }

    fun hasReadPermission(info: ProviderInfo?): Boolean =
        info?.readPermission == ReadCredentialsPermission.getReadCredentialsPermission()

    private const val VERSION_META_KEY = "com.yandex.auth.VERSION"
}
