/*
 * Starts in-app purchase logging once it is enabled, choosing between a billing-cache query and a
 * legacy purchase tracker. enableLogging sets a shared flag and then calls logIfEnabled, which
 * does nothing until that flag is set. Each entry point returns early when CrashGuard reports this
 * class disabled, and passes any throwable to CrashGuard instead of letting it escape.
 */
package unnamed

import android.content.pm.PackageManager
import java.util.concurrent.atomic.AtomicBoolean

object IapLoggingController {
    /**
     * Atomic so a flag set by enableLogging is seen by logIfEnabled on other threads; nothing here
     * clears it.
     */
    private val loggingEnabled = AtomicBoolean(false)

    @JvmStatic
    fun enableLogging() {
        if (CrashGuard.isDisabled(IapLoggingController::class.java)) return
        try {
            loggingEnabled.set(true)
            logIfEnabled()
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, IapLoggingController::class.java)
        }
    }

    @JvmStatic
    fun logIfEnabled() {
        if (CrashGuard.isDisabled(IapLoggingController::class.java)) return
        try {
            if (!loggingEnabled.get()) return
            // The cache query needs both a billing library with major version 2 or higher and the
            // IapLoggingLib2 feature; otherwise the legacy tracker runs.
            if (hasBillingLibraryV2() && EventFeatureManager.isEnabled(EventFeatureManager.EventFeatureType.IapLoggingLib2)) {
                BillingCacheHelper.queryInAppPurchases(AppContextHolder.getApplicationContext())
            } else {
                LegacyPurchaseTracker.startTracking()
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, IapLoggingController::class.java)
        }
    }

    private fun hasBillingLibraryV2(): Boolean {
        if (CrashGuard.isDisabled(this)) return false
        try {
            val context = AppContextHolder.getApplicationContext()
            val ai =
                context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            if (ai != null) {
                // A null metaData throws here and is caught below, giving false.
                val versionString = ai.metaData.getString("com.google.android.play.billingclient.version") ?: return false
                // Only the first dot-separated part is compared; a non-numeric part throws
                // NumberFormatException, which the Exception branch turns into false.
                return versionString.split(".", limit = 3)[0].toInt() >= 2
            }
        } catch (e: Exception) {
            // missing or malformed metadata means no billing library v2
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(t, this)
        }
        return false
    }
}
