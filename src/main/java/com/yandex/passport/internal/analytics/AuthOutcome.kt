/*
 * Lists the results an authentication step can report as AnalyticsSource values.
 */
package com.yandex.passport.internal.analytics

enum class AuthOutcome : AnalyticsSource {
    authSuccessByCookie,
    authSuccess,
    captchaRequired,
    totpRequired,
    accountNotFound,
    liteRegistration,
    magicLinkSent,
    otherAccount,
}
