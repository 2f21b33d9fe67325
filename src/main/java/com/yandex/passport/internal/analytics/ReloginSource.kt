/*
 * AnalyticsSource values naming the steps reported during a relogin.
 */
package com.yandex.passport.internal.analytics

enum class ReloginSource : AnalyticsSource {
    phoneConfirmed,
    relogin,
    smsSent,
}
