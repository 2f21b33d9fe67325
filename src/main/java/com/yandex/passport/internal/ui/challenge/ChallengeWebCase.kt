/*
 * Web-view controller for a challenge page that turns the return URL into a Boolean result.
 */
package com.yandex.passport.internal.ui.challenge

import com.yandex.passport.common.url.UrlUtils
import com.yandex.passport.internal.ui.common.web.BaseWebViewController

internal class ChallengeWebCase(
    val successUrl: String, val failUrl: String
) : BaseWebViewController<Boolean>() {

    override val isReady = true

    override val url get() = failUrl
    override val initialUrl get() = successUrl

    /**
     * True when hasOkStatus passes or the URL has no status query parameter; any other status
     * gives false.
     */
    override fun parseResult(returnUrl: String): Boolean {
        return returnUrl.hasOkStatus() || UrlUtils.getQueryParameter(returnUrl, "status") == null
    }
}
