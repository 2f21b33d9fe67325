/*
 * Deletes every WebView cookie, using the asynchronous CookieManager calls on API 22 and above and
 * a CookieSyncManager sequence on older devices; the suppression covers the deprecated calls.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

@Suppress("DEPRECATION")
object CookieCleaner {
    fun clearCookies(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val cookieManager = CookieManager.getInstance()
            // A null callback means no completion notice; flush then writes the removal to
            // persistent storage.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else {
            clearCookiesLegacy(context)
        }
    }

    private fun clearCookiesLegacy(context: Context) {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        // The removals are wrapped in start/stop sync and a final sync so they reach storage on
        // older WebViews.
        cookieSyncManager.startSync()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncManager.stopSync()
        cookieSyncManager.sync()
    }
}
