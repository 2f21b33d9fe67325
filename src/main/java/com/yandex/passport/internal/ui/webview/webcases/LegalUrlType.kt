package com.yandex.passport.internal.ui.webview.webcases

import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * A legal page (user agreement, privacy policy ...) opened from a sign-in screen's legal text: the
 * page and every link in it load in the web view; the screen is closed by the user only.
 */
class LegalUrlType(data: Bundle) : WebCase() {

    constructor(params: WebCaseParams) : this(params.data)

    private val url: String = data.getString(KEY_URL) ?: throw IllegalStateException("legal url is missing")

    override val loginUrl: String
        get() = url

    /** A legal page has no end page: nothing finishes it. */
    override val returnUrl: Uri
        get() = Uri.EMPTY

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) = Unit

    override fun shouldInterceptUrl(activity: WebViewActivity, currentUri: Uri): Boolean = false

    companion object {
        private const val KEY_URL = "legal-url"

        fun createArgs(url: String): Bundle = Bundle().apply { putString(KEY_URL, url) }
    }
}
