package com.yandex.passport.internal.util

import android.content.ContentResolver
import android.content.pm.PackageManager
import android.provider.Settings
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.core.accounts.AccountsRepository
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage
import org.json.JSONArray
import org.json.JSONObject

/**
 * The debug info util of the process (PassportCoreModule.provideEnvironmentHelper builds it): the
 * application's package, its package manager and content resolver, and the analytics, account and
 * experiments state that the debug screens and the web-page slabs are handed.
 */
class ApplicationUtils internal constructor(
    val packageName: String,
    val packageManager: PackageManager,
    val contentResolver: ContentResolver,
    val analyticsHelper: AnalyticsHelper,
    internal val accountsRepository: AccountsRepository,
    val accountsRetriever: ImmediateAccountProvider,
    val experimentsHolder: ExperimentsStorage,
) {

    /**
     * The debug information the sign-in pages and screens show on request: the host application, the
     * device's ids, the library's accounts and the experiments it runs with; read anew on each call.
     */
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

    /**
     * The same information as [getDebugInfo] as a JSON object (the provider's GetDebugJSon): "package",
     * "version", "android_id", "device_id", "uuid" (null where unknown), "accounts" (each "uid" and "name")
     * and "experiments" (name to value).
     */
    fun getDebugJson(): String {
        val version = try {
            packageManager.getPackageInfo(packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        val accounts = JSONArray()
        accountsRetriever.getAccounts().masterAccounts.forEach {
            accounts.put(JSONObject().put("uid", it.uid.toSerializedString()).put("name", it.account.name))
        }
        return JSONObject()
            .put("package", packageName)
            .put("version", version ?: JSONObject.NULL)
            .put("android_id", Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: JSONObject.NULL)
            .put("device_id", analyticsHelper.getDeviceId() ?: JSONObject.NULL)
            .put("uuid", analyticsHelper.getUuid() ?: JSONObject.NULL)
            .put("accounts", accounts)
            .put("experiments", JSONObject(experimentsHolder.experiments.toSortedMap() as Map<*, *>))
            .toString()
    }
}
