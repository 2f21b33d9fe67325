/*
 * Queries in-app purchases through BillingClientAdapter and then logs and empties the adapter's
 * cached purchase list. queryInAppPurchases runs only when the billing library's Purchase class
 * can be found and the adapter reports a connected service. It hands the adapter one of two
 * Runnable objects, and both lead through clearSafely to clearCache. Every entry point first asks
 * CrashGuard.isCrashing and skips its work if so. Otherwise any Throwable goes to
 * CrashGuard.handleThrowable instead of propagating to the caller.
 */
package unnamed

import android.content.Context

internal object BillingCacheHelper {
    private fun clearCache() = when (CrashGuard.isCrashing(this)) {
        true -> {}
        else -> try {
            // Logging must come before the clear, because clear empties the same list that is
            // passed here, which would leave nothing to log.
            PurchaseLoggingManager.logPurchases(BillingClientAdapter.purchases, BillingClientAdapter.productDetails)
            BillingClientAdapter.purchases.clear()
            Unit
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(throwable, this)
        }
    }

    @JvmStatic
    fun queryInAppPurchases(context: Context) = when (CrashGuard.isCrashing(BillingCacheHelper::class.java)) {
        true -> {}
        else -> try {
            // The class is looked up by name, so the query is skipped when the billing library is
            // absent at runtime.
            if (ReflectionUtils.findClass("com.android.billingclient.api.Purchase") != null) {
                val clientAdapter = BillingClientAdapter.getInstance(context)
                if (clientAdapter != null && BillingClientAdapter.isServiceConnected.get()) {
                    // shouldQueryHistory decides between the history query and the
                    // current-purchases query, both for the "inapp" product type, each with its
                    // own callback.
                    if (PurchaseLoggingManager.shouldQueryHistory()) clientAdapter.queryPurchaseHistory("inapp", ClearCacheTaskOne) else clientAdapter.queryPurchases("inapp", ClearCacheTaskTwo)
                }
            }
            Unit
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(throwable, BillingCacheHelper::class.java)
        }
    }

    @JvmStatic
    private fun clearSafely(helper: BillingCacheHelper) = when (CrashGuard.isCrashing(BillingCacheHelper::class.java)) {
        true -> {}
        else -> try {
            helper.clearCache()
            Unit
        } catch (throwable: Throwable) {
            CrashGuard.handleThrowable(throwable, BillingCacheHelper::class.java)
        }
    }

    private object ClearCacheTaskOne : Runnable {
        override fun run() = when (CrashGuard.isCrashing(this)) {
            true -> {}
            else -> try {
                BillingCacheHelper.clearSafely(BillingCacheHelper)
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(throwable, this)
            }
        }
    }

    private object ClearCacheTaskTwo : Runnable {
        override fun run() = when (CrashGuard.isCrashing(this)) {
            true -> {}
            else -> try {
                BillingCacheHelper.clearSafely(BillingCacheHelper)
            } catch (throwable: Throwable) {
                CrashGuard.handleThrowable(throwable, this)
            }
        }
    }
}
