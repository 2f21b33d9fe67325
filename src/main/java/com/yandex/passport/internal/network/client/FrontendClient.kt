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
    val masterCredentials: Credentials,
    val environment: Environment,
    private val baseUrlDispatcher: BaseUrlProvider,
    private val uiLanguageProvider: LanguageProvider,
    private val analyticsHelper: AnalyticsHelper,
    private val tldResolver: TldResolver,
    private val applicationDetailsProvider: ApplicationDetailsProvider,
) {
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
}
