package com.yandex.passport.internal.ui.domik.webam

import android.net.Uri
import com.yandex.passport.common.url.CommonUrl

/**
 * Which urls a sign-in page may open: its own site's (the start url's host) load in the page; the
 * legal documents (the EULA urls) and links that are no web pages (mail, phone, app links) open
 * outside; any other site is blocked.
 */
class UrlChecker(private val eulaSupport: WebAmEulaSupport) {

    enum class Result {
        ALLOWED,
        BLOCKED,
        EXTERNAL,
        EXTERNAL_AND_CANCEL,
    }

    fun check(url: CommonUrl, startUrl: CommonUrl): Result {
        val uri = Uri.parse(url.toString())
        val scheme = uri.scheme?.lowercase()
        return when {
            eulaSupport.isEulaUri(uri) -> Result.EXTERNAL
            scheme != "http" && scheme != "https" -> Result.EXTERNAL
            uri.host.equals(Uri.parse(startUrl.toString()).host, ignoreCase = true) -> Result.ALLOWED
            else -> Result.BLOCKED
        }
    }
}
