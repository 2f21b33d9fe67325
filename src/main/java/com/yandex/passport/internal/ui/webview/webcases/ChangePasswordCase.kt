package com.yandex.passport.internal.ui.webview.webcases

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import com.yandex.passport.internal.ui.webview.WebViewActivity

/**
 * The backend's change-password page (after a suspicious sign-in): it opens at the url the
 * backend gave and ends, with RESULT_OK, when it reaches the return url given with it.
 */
class ChangePasswordCase(data: Bundle) : WebCase() {

    constructor(params: WebCaseParams) : this(params.data)

    private val url: String = data.getString(KEY_URL) ?: throw IllegalStateException("change password url is missing")

    override val returnUrl: Uri =
        data.getParcelable(KEY_RETURN_URL) ?: throw IllegalStateException("return url is missing")

    override val loginUrl: String
        get() = url

    override fun onUrlChanged(activity: WebViewActivity, currentUri: Uri) {
        if (isReturnUrl(currentUri, returnUrl)) {
            activity.setResult(Activity.RESULT_OK)
            activity.finish()
        }
    }

    companion object {
        private const val KEY_URL = "change-password-url"
        private const val KEY_RETURN_URL = "return-url"

        fun createArgs(url: String, returnUrl: Uri): Bundle = Bundle().apply {
            putString(KEY_URL, url)
            putParcelable(KEY_RETURN_URL, returnUrl)
        }
    }
}
