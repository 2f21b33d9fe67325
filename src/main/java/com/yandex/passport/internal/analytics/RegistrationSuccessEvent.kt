/*
 * Single analytics event kind for a successful registration.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationSuccessEvent : AnalyticsEvent3 {
    regSuccess
}
