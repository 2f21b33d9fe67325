package com.yandex.passport.internal.network.client

import android.net.Uri
import com.yandex.passport.common.analytics.AnalyticsHelper
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.credentials.Credentials
import com.yandex.passport.internal.network.BaseUrlProvider
import unnamed.ApplicationDetailsProvider
import unnamed.LanguageProvider
import unnamed.TldResolver

/**
 * The web pages of the sign-in frontend of one environment: their addresses, on the domain of the
 * user interface's locale.
 */
class FrontendClient(
    masterCredentials: () -> Credentials,
    val environment: Environment,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val uiLanguageProvider: LanguageProvider,
    private val analyticsHelper: AnalyticsHelper,
    private val tldResolver: TldResolver,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {
    /**
     * The application's client credentials for this environment, looked up at first use (as BackendClient's): a
     * client of an environment the host gave no credentials for fails only when it is used.
     */
    val masterCredentials: Credentials by lazy(masterCredentials)

    /** The frontend's base address for the locale the screens show. */
    fun getFrontendUrl(): String =
        baseUrlDispatcher.frontendUrl(environment, tldResolver.tldFor(uiLanguageProvider.getUiLocale()))

    /** The page that signs in the account a backend track holds. */
    fun buildAuthUrl(trackId: String): Uri =
        Uri.parse(getFrontendUrl()).buildUpon()
            .appendEncodedPath("auth")
            .appendQueryParameter("track_id", trackId)
            .build()

    /**
     * The session page on the passport [host] a backend track names: it signs in the track's account
     * and goes on to the track's page (the scheme is the frontend's).
     */
    fun buildUrl(trackId: String, host: String): Uri =
        Uri.Builder()
            .scheme(Uri.parse(getFrontendUrl()).scheme)
            .encodedAuthority(host)
            .appendEncodedPath("auth/session/")
            .appendQueryParameter("track_id", trackId)
            .build()

    /** The page a web-view flow ends on ("close the web view"): reaching it gives the flow's result. */
    val returnUrl: Uri
        get() = Uri.parse(baseUrlDispatcher.getCloseWebviewUrl(environment))

    /**
     * Where the magic link of an e-mail sign-in leads: the application's app link for [clientId], marked with the
     * device that asked for the link ([deviceId]).
     */
    fun getReturnPath(clientId: String, deviceId: String): String =
        Uri.parse(baseUrlDispatcher.getAppLinkUrl(environment, clientId)).buildUpon()
            .appendQueryParameter("device_id", deviceId)
            .build()
            .toString()

    /** The redirect address the backend's change-password and similar pages return to. */
    fun getRedirectUri(): Uri = returnUrl

    /** The frontend's page that restores the password of [login] (if known), ending on [returnUrl]. */
    fun getLoginUrl(login: String?, returnUrl: Uri): String =
        Uri.parse(getFrontendUrl()).buildUpon()
            .appendEncodedPath("restoration")
            .apply { if (login != null) appendQueryParameter("login", login) }
            .appendQueryParameter("retpath", returnUrl.toString())
            .build().toString()

    /** The frontend's sign-in page: it ends on [returnUrl], or on [backPath] when the user backs out. */
    fun getWebLoginUrl(returnUrl: String, backPath: String): String =
        Uri.parse(getFrontendUrl()).buildUpon()
            .appendEncodedPath("auth")
            .appendQueryParameter("retpath", returnUrl)
            .appendQueryParameter("backpath", backPath)
            .build().toString()

    /**
     * The social broker's page that signs in with the network [providerCode] ("vk", "gg", ...):
     * with [socialToken] of the network's own app when given (native sign-in), else the network's
     * web page; [scope] and the extra parameters go to the network, the page ends on [returnUrl].
     */
    fun getSocialAuthUrl(
        providerCode: String,
        returnUrl: Uri,
        scope: String? = null,
        extraQueryParams: Map<String, String> = emptyMap(),
        socialToken: String? = null,
        applicationId: String? = null,
    ): String =
        Uri.parse(baseUrlDispatcher.getSocialUrl(environment)).buildUpon()
            .appendEncodedPath(if (socialToken != null) "broker2/authz_in_web" else "broker2/start")
            .appendQueryParameter("provider", providerCode)
            .appendQueryParameter("retpath", returnUrl.toString())
            .appendQueryParameter("consumer", masterCredentials.clientId)
            .apply {
                if (scope != null) appendQueryParameter("scope", scope)
                if (socialToken != null) appendQueryParameter("provider_token", socialToken)
                if (applicationId != null) appendQueryParameter("application", applicationId)
                extraQueryParams.forEach { (key, value) -> appendQueryParameter(key, value) }
            }
            .build().toString()

    /** The social broker's page that signs in to the mail service [providerCode] in the browser, ending on [returnUrl]. */
    fun getMailOauthUrl(providerCode: String, returnUrl: String, scope: String?, extraQueryParams: Map<String, String>): String =
        getSocialAuthUrl(providerCode, Uri.parse(returnUrl), scope, extraQueryParams)
}
