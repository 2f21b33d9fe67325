package com.yandex.passport.internal.util

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.provider.Settings
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.core.accounts.AccountsRepository
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage

/**
 * The sign-in library's debug information (the "debug info" the sign-in pages and screens show on
 * request): the host application, the device's analytics ids, the library's accounts and the
 * experiments it runs with. Read anew on each call.
 */
class ApplicationUtils(
    private val packageName: String,
    private val packageManager: PackageManager,
    private val contentResolver: ContentResolver,
    private val analyticsHelper: AnalyticsHelper,
    private val androidAccountManagerHelper: AccountsRepository,
    private val accountsRetriever: ImmediateAccountProvider,
    private val experimentsHolder: ExperimentsStorage,
) {

    fun getDebugInfo(): String = buildString {
        appendLine("package: $packageName")
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        appendLine("version: ${version ?: "N/A"}")
        appendLine("android id: ${Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: "N/A"}")
        appendLine("device id: ${analyticsHelper.getDeviceId() ?: "N/A"}")
        appendLine("uuid: ${analyticsHelper.getUuid() ?: "N/A"}")
        val accounts = accountsRetriever.getAccounts().masterAccounts
        appendLine("accounts: ${accounts.size}")
        accounts.forEach { appendLine("  ${it.uid}: ${it.account.name}") }
        appendLine("experiments:")
        experimentsHolder.experiments.toSortedMap().forEach { (key, value) -> appendLine("  $key=$value") }
    }
}
