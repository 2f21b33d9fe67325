/*
 * Single-value AnalyticsSource enum marking a registration success flag.
 */
package com.yandex.passport.internal.analytics

enum class RegSuccessFlag : AnalyticsSource {
    regSuccess,
}
