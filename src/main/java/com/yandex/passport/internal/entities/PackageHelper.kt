package com.yandex.passport.internal.entities

import android.content.pm.PackageManager

/**
 * Reads what the package manager knows of an installed app.
 */
object PackageHelper {
    /** The app's label, or its package name when the package is not installed. */
    fun getAppLabel(packageManager: PackageManager, packageName: String): String {
        return try {
            packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString()
        } catch (e: PackageManager.NameNotFoundException) {
            packageName
        }
    }
}
