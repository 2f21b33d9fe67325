/*
 * AnalyticsSource values telling registration success apart from the password step.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationSource : AnalyticsSource {
    regSuccess,
    password,
}
