/*
 * AnalyticsSource values naming the steps reported during phone-based authentication.
 */
package com.yandex.passport.internal.analytics

enum class PhoneAuthSource : AnalyticsSource {
    liteReg,
    phoneConfirmed,
    smsSent,
    callRequested,
    portalAuth,
}
