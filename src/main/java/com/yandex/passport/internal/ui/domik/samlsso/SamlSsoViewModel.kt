/*
 * Runs a SAML SSO sign-in that goes through an external browser and ends with login by cookie.
 * startBrowserAuth adds a redirect_url and posts a browser launch request with code 1505 on
 * startActivityEvents. handleActivityResult takes the track_id the browser returned and passes it
 * to processTrackId. processTrackId stores authUri and domikData and posts BrowserAuthRequired.
 * finishAuth relies on that stored authUri and domikData, so it must run after processTrackId.
 * Every failure is posted on authStates as a SamlSsoState subclass.
 */
package com.yandex.passport.internal.ui.domik.samlsso

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.yandex.passport.internal.AppLocaleInfo
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.account.LoginController
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.Cookie
import com.yandex.passport.internal.interaction.AuthByCookieInteraction
import com.yandex.passport.internal.network.client.FrontendClient
import com.yandex.passport.internal.network.client.PassportEnvironmentClients
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.AuthErrorMapper
import com.yandex.passport.internal.ui.base.ActivityRequest
import com.yandex.passport.internal.ui.browser.BrowserUtils
import com.yandex.passport.internal.ui.domik.DomikTrack
import com.yandex.passport.internal.ui.domik.base.BaseDomikViewModel
import com.yandex.passport.internal.ui.util.SingleLiveEvent
import com.yandex.passport.internal.util.CookieUtils
import app.log.LogLevel
import app.log.Logger2
import java.util.Locale

class SamlSsoViewModel(
    val loginProperties: LoginProperties,
    appLocaleInfo: AppLocaleInfo,
    val clientChooser: PassportEnvironmentClients, loginController: LoginController,
    samlSsoAuthListener: SamlSsoAuthListener
) : BaseDomikViewModel() {

    /**
     * Each posted state reaches observers as a single event, for both progress and failure.
     */
    val authStates = SingleLiveEvent<SamlSsoState>()

    /**
     * Null until processTrackId sets it, and is then passed to authorizeByCookie.
     */
    var domikData: DomikTrack? = null

    /**
     * Set by processTrackId, and read by finishAuth as the source of the cookies.
     */
    var authUri: Uri? = null

    /**
     * Requests posted here carry code 1505, which handleActivityResult checks for.
     */
    val startActivityEvents = SingleLiveEvent<ActivityRequest>()
    val locale: Locale = appLocaleInfo.locale

    val environment: Environment
        get() = loginProperties.filter.environment


    /**
     * On success the track and account go straight to the listener, and on failure
     * PassportSideFailure is posted.
     */
    private val loginInteraction = registerInteraction(
        AuthByCookieInteraction(
            loginController,
            AuthErrorMapper(),
            { domikTrack: DomikTrack?, masterAccount: MasterAccount ->
                samlSsoAuthListener.onAuthResult(domikTrack, masterAccount)
            },
            { authStates.value = SamlSsoState.PassportSideFailure }
        )
    )

    fun finishAuth(url: String, returnUrl: String) {
        // Cookies are parsed from the stored authUri, and url appears only in the log line. On a
        // parse failure PassportSideFailure is posted.
        val cookies = CookieUtils.parseCookies(authUri.toString())
        if (cookies == null) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "Cookies parse error, url: $url")
            }
            authStates.value = SamlSsoState.PassportSideFailure
        } else {
            // The cookie joins the current environment, the caller's returnUrl and the parsed
            // cookies.
            val cookie = Cookie.create(environment, returnUrl, cookies)
            loginInteraction.authorizeByCookie(domikData, cookie)
        }
    }

    fun processTrackId(trackId: String) {
        val frontendClient: FrontendClient = clientChooser.getUrls(environment)
        // For example, a track id gives the frontend auth URL for that track with keep_track=1
        // appended.
        val authUri = frontendClient.buildAuthUrl(trackId).buildUpon()
            .appendQueryParameter("keep_track", "1").build()
        this.authUri = authUri
        // Each call builds a new track from loginProperties and replaces any earlier one.
        domikData = DomikTrack.create(loginProperties)
            .withTrackId(trackId)
        authStates.value = SamlSsoState.BrowserAuthRequired(authUri)
    }

    fun startBrowserAuth(context: Context, authUrl: String) {
        val authUri: Uri
        try {
            // The redirect_url value comes from BrowserUtils.getSocialUriPrefix for this context.
            authUri = Uri.parse(authUrl).buildUpon()
                .appendQueryParameter("redirect_url", BrowserUtils.getSocialUriPrefix(context))
                .build()
        } catch (e: UnsupportedOperationException) {
            if (Logger2.isEnabled()) {
                Logger2.log(LogLevel.ERROR, null, "can't create auth url", e)
            }
            // No browser request is posted when the URL cannot be built.
            authStates.value = SamlSsoState.MalformedUrlFailure(authUrl)
            return
        }
        startActivityEvents.value = createBrowserRequest(context, authUri)
    }

    fun createBrowserRequest(context: Context, authUri: Uri): ActivityRequest {
        // The browser intent is built inside a lambda, so it is created only when that lambda
        // runs.
        return ActivityRequest(
            { BrowserUtils.createBrowserIntent(context, authUri) },
            1505
        )
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results with any other request code are ignored.
        if (requestCode == 1505) {
            if (resultCode != Activity.RESULT_OK || data == null) {
                // Browser auth was not completed.
                authStates.value = SamlSsoState.BrowserAuthFailure
            } else {
                // A missing data URI or a missing track_id both give null here.
                val trackId = data.data?.getQueryParameter("track_id")
                if (trackId == null) {
                    // Browser returned no track id
                    authStates.value = SamlSsoState.MissingTrackIdFailure
                } else {
                    processTrackId(trackId)
                }
            }
        }
    }
}
