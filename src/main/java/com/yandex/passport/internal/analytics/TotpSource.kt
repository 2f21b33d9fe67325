/*
 * AnalyticsSource values telling a TOTP request apart from authentication success.
 */
package com.yandex.passport.internal.analytics

enum class TotpSource : AnalyticsSource {
    totpRequired,
    authSuccess,
}
