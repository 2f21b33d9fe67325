/*
 * AnalyticsSource values naming the steps of a registration by phone.
 */
package com.yandex.passport.internal.analytics

enum class RegPhoneSource : AnalyticsSource {
    regSuccess,
    phoneConfirmed,
    smsSent,
    skip,
}
