/*
 * Builds the web page for deleting an account for good and wraps it as a challenge web case. A
 * delete-profile URL is assembled on the environment's frontend host and given a retpath that
 * points at the close-webview URL. That URL is then exchanged, through the authorization-URL use
 * case, for a URL that carries the user's session. The resulting case receives both the
 * authorization URL and the close URL.
 */
package unnamed

import android.net.Uri
import app.log.LogLevel
import app.log.Logger2 as AppLogger
import com.yandex.passport.api.Theme
import com.yandex.passport.common.network.RequestBuilder
import com.yandex.passport.common.url.CommonUrl
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.network.BaseUrlProvider
import com.yandex.passport.internal.network.CommonBackendQuery
import com.yandex.passport.internal.ui.challenge.ChallengeWebCase
import com.yandex.passport.internal.ui.common.web.WebViewCallbacks
import com.yandex.passport.internal.ui.util.webAmTheme
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase

internal class DeleteForeverWebCaseFactory(
    private val getAuthorizationUrlUseCase: GetAuthorizationUrlUseCase,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val commonBackendQuery: CommonBackendQuery,
    private val uiLanguageProvider: LanguageProvider,
) {
    suspend fun createDeleteWebCase(uid: PassportUid): WebViewCallbacks<Boolean>? {
        // The same close-webview URL goes into the retpath parameter and into the web case, so the
        // page's redirect target and the URL given to the case always match.
        val returnUrl = baseUrlDispatcher.getCloseWebviewUrl(uid.environment)

        val deleteUrl = RequestBuilder(baseUrlDispatcher.frontendUrl(uid.environment)).apply {
            addPathSegment("profile")
            addPathSegment("delete")
            addQueryParameter("mode", "app")
            addQueryParameter("lang", uiLanguageProvider.getUiLocale().language)
            addQueryParameter("theme", Theme.FOLLOW_SYSTEM.webAmTheme())
        }
        // Runs while the request is still a builder, before it is turned into a URL, so anything
        // this call adds to the builder ends up in the loaded page.
        commonBackendQuery.execute(deleteUrl)

        val url = CommonUrl.from(deleteUrl.urlBuilder.build().toString())
        val level = LogLevel.DEBUG
        if (AppLogger.isEnabled()) {
            AppLogger.log(level, null, "showWebView url = $url")
        }

        val urlWithReturn = url.buildReturnUrl(returnUrl)
        // Returns null when the authorization URL cannot be loaded, because getOrNull turns a
        // failed load into null rather than an exception.
        val authUrl = urlWithReturn.requireAuthUrl(uid) ?: return null

        return ChallengeWebCase(authUrl.urlString, returnUrl).apply { subscribe { } }
    }

    private suspend fun CommonUrl.requireAuthUrl(uid: PassportUid?): CommonUrl? {
        if (uid == null) return null
        return getAuthorizationUrlUseCase.load(
            GetAuthorizationUrlUseCase.Params(uid, uiLanguageProvider.getUiLocale(), this, null)
        ).getOrNull()
    }

    private fun CommonUrl.buildReturnUrl(returnUrl: String): CommonUrl {
        val uri = Uri.parse(urlString)
            .buildUpon()
            .appendQueryParameter("retpath", returnUrl)
            .build()

        return CommonUrl.from(uri)
    }
}
