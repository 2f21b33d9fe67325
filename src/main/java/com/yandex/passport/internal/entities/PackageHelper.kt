package com.yandex.passport.internal.entities

import android.content.pm.PackageManager
import android.os.Process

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

    fun create(packageManager: PackageManager, packageName: String): InstalledPackage =
        InstalledPackage(packageManager, packageName)

    /** An installed app as this one sees it. */
    class InstalledPackage(private val packageManager: PackageManager, val packageName: String) {

        /**
         * Whether the app is signed with the same certificates as this one (the trust the accounts-sharing
         * apps get, SsoApplicationsResolver); false when it is not installed.
         */
        fun isTrusted(): Boolean = try {
            val uid = packageManager.getApplicationInfo(packageName, 0).uid
            packageManager.checkSignatures(Process.myUid(), uid) == PackageManager.SIGNATURE_MATCH
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
}
