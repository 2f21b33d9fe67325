/*
 * Analytics event kinds for the three registration outcomes listed below.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationResultEvent : AnalyticsEvent3 {
    regRequired,
    authSuccess,
    regSuccess
}
