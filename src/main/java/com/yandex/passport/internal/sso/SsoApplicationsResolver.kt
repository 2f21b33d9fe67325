package com.yandex.passport.internal.sso

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import com.yandex.passport.internal.util.AppMetaDataUtils

/**
 * Finds the other applications on the device that share accounts with this one: an application
 * that has the accounts-sharing provider ([SsoContentProviderClient.authorityOf]), guarded by the
 * read-credentials permission, and that is signed with the same certificates as this application.
 * They form one group, newest library version first, so that a sync takes the freshest copy.
 */
internal class SsoApplicationsResolver(private val context: Context) {

    class SsoApplication(val packageName: String, val libraryVersion: Float)

    class SsoApplicationGroup(val applications: List<SsoApplication>)

    /** The groups of trusted applications, this one left out; empty when there are none. */
    val applicationGroups: List<SsoApplicationGroup>
        get() {
            val applications = trustedApplications()
            return if (applications.isEmpty()) emptyList() else listOf(SsoApplicationGroup(applications))
        }

    /** Whether [packageName] is a trusted application that may read and insert the accounts. */
    fun isKnownApplication(packageName: String): Boolean {
        if (packageName == context.packageName) return true
        val provider = providerOf(packageName) ?: return false
        return AppMetaDataUtils.hasReadPermission(provider) && hasSameSignature(packageName)
    }

    private fun trustedApplications(): List<SsoApplication> {
        val packageManager = context.packageManager
        @Suppress("DEPRECATION")
        val packages = packageManager.getInstalledPackages(0)
        return packages
            .asSequence()
            .map { it.packageName }
            .filter { it != context.packageName }
            .filter { isKnownApplication(it) }
            .map { SsoApplication(it, AppMetaDataUtils.getLibraryVersion(packageManager, it)) }
            .sortedByDescending { it.libraryVersion }
            .toList()
    }

    private fun providerOf(packageName: String): ProviderInfo? {
        val provider = context.packageManager.resolveContentProvider(
            SsoContentProviderClient.authorityOf(packageName), 0
        ) ?: return null
        return if (provider.packageName == packageName) provider else null
    }

    private fun hasSameSignature(packageName: String): Boolean =
        context.packageManager.checkSignatures(context.packageName, packageName) == PackageManager.SIGNATURE_MATCH
}
