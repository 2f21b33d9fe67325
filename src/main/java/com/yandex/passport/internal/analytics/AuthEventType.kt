/*
 * Enumerates the authentication and registration event kinds, each usable wherever an
 * AnalyticsEvent3 is expected.
 */
package com.yandex.passport.internal.analytics

enum class AuthEventType : AnalyticsEvent3 {
    authSuccess,
    captchaRequired,
    totpRequired,
    passwordWithError,
    registrationPhoneConfirmed,
    registrationSmsSent,
    registrationCallRequested,
    password,
    liteRegistration,
    magicLinkSent,
    social,
    phone,
    registration,
    restoreLogin
}
