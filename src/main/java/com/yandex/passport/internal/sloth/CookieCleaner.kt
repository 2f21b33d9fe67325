/*
 * Removes every cookie held by the WebView CookieManager, choosing the API by platform level.
 */
package com.yandex.passport.internal.sloth

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

class CookieCleaner(private val context: Context) {

    /**
     * Remove the cookies currently held by CookieManager.
     */
    fun clearCookies() {
        // From API 22 the asynchronous removeAllCookies is followed by flush so the removal
        // reaches storage; the null callback means its result is not observed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            CookieManager.getInstance().removeAllCookies(null)
            CookieManager.getInstance().flush()
        } else {
            // Older levels go through the deprecated CookieSyncManager, created before
            // CookieManager is touched; sync after stopSync pushes the cleared store out.
            CookieSyncManager.createInstance(context).run {
                startSync()
                val cookieManager = CookieManager.getInstance()
                cookieManager.removeAllCookie()
                cookieManager.removeSessionCookie()
                stopSync()
                sync()
            }
        }
    }
}
