/*
 * Wipes every WebView cookie: on API 22 and up it uses the asynchronous CookieManager calls and
 * then flushes, and below that it runs the deprecated CookieSyncManager sequence.
 */
package com.yandex.passport.internal.ui.common.web

import android.content.Context
import android.os.Build
import android.webkit.CookieManager
import android.webkit.CookieSyncManager

object CookieCleaner {
    fun clearAllCookies(context: Context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            val cookieManager = CookieManager.getInstance()
            // Passing null skips the completion callback; flush then writes the cleared cookie
            // store to persistent storage.
            cookieManager.removeAllCookies(null)
            cookieManager.flush()
        } else {
            clearCookiesLegacy(context)
        }
    }

    @Suppress("DEPRECATION")
    fun clearCookiesLegacy(context: Context) {
        val cookieSyncManager = CookieSyncManager.createInstance(context)
        cookieSyncManager.startSync()
        val cookieManager = CookieManager.getInstance()
        cookieManager.removeAllCookie()
        cookieManager.removeSessionCookie()
        cookieSyncManager.stopSync()
        cookieSyncManager.sync()
    }
}
