/*
 * Enumerates how a URL met during web authentication is handled; ExternalUrl.cancel is true only
 * for UrlChecker's EXTERNAL_AND_CANCEL result.
 */
package com.yandex.passport.internal.sloth

import com.yandex.passport.common.url.CommonUrl

sealed class UrlAction {
    object Blocked : UrlAction()
    object Ignore : UrlAction()
    object Proceed : UrlAction()
    data class ShowErrorAndClose(val error: String?) : UrlAction()
    object Finish : UrlAction()
    data class ExternalUrl(val url: CommonUrl, val cancel: Boolean) : UrlAction()
}
