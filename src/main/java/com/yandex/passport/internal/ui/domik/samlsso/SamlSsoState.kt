package com.yandex.passport.internal.ui.domik.samlsso

import android.net.Uri

/**
 * States that SamlSsoViewModel posts through authStates to drive the SAML SSO screen.
 */
sealed class SamlSsoState {

    /**
     * The screen should open passportAuthUri in a browser to continue sign-in.
     */
    class BrowserAuthRequired(val passportAuthUri: Uri) : SamlSsoState()

    /**
     * Every failure carries a short text reason naming what went wrong.
     */
    sealed class AuthFailure(val reason: String) : SamlSsoState()

    /**
     * Failed to build auth url
     */
    class MalformedUrlFailure(url: String) : AuthFailure("$url malformed")

    /**
    Browser auth was not completed or returned no data
     */
    object BrowserAuthFailure : AuthFailure("browser auth failed")

    /**
    Login by cookie is failed
     */
    object PassportSideFailure : AuthFailure("passport side auth failed")

    /**
    No track id are passed from browser
     */
    object MissingTrackIdFailure : AuthFailure("track id missing")
}
