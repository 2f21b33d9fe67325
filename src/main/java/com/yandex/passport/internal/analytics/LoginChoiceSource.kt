/*
 * Single-value AnalyticsSource enum recording that a login was chosen.
 */
package com.yandex.passport.internal.analytics

enum class LoginChoiceSource : AnalyticsSource {
    loginChosen,
}
