package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.webkit.CookieManager
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * One kind of page of the web-view screen: the page it opens first, the return URL that ends it, and what
 * happens when the page moves on.
 */
abstract class WebCase {

    /** The URL the page goes to when the flow is done. */
    abstract val returnUrl: Uri

    /** The first page the screen loads. */
    abstract val loginUrl: String

    open fun getTitle(resources: Resources): String = ""

    /** Called for every page the web view goes to, before it loads. */
    abstract fun onUrlChanged(activity: WebViewActivity, currentUri: Uri)

    /** True when the web view must not load the page itself (the case handles it in onUrlChanged). */
    open fun shouldInterceptUrl(activity: WebViewActivity, currentUri: Uri): Boolean =
        isReturnUrl(currentUri, returnUrl)

    /** Same scheme, host and path; the query and fragment may differ. */
    protected fun isReturnUrl(currentUri: Uri, returnUrl: Uri): Boolean =
        currentUri.scheme == returnUrl.scheme &&
            currentUri.authority == returnUrl.authority &&
            currentUri.path == returnUrl.path

    /** Ends the screen with RESULT_OK and the page's cookies for the environment (Cookie.fromIntent reads them). */
    protected fun finishWithResult(activity: WebViewActivity, environment: Environment, currentUri: Uri) {
        val url = currentUri.toString()
        val cookies = CookieManager.getInstance().getCookie(url)
        activity.setResult(Activity.RESULT_OK, Intent().putExtras(Cookie.create(environment, url, cookies).toBundle()))
        activity.finish()
    }
}
