/*
 * Lets callers reach the web view and switch between a progress page and it.
 */
package com.yandex.passport.internal.ui.domik.webam.webview

import android.view.View
import android.webkit.WebView

internal interface WebAmScreen {
    val webView: WebView

    fun showProgress(cancelBtnCallback: View.OnClickListener)
    fun showWebView()
}
