/*
 * AnalyticsSource values telling a registration success apart from a skip.
 */
package com.yandex.passport.internal.analytics

enum class RegSkipSource : AnalyticsSource {
    regSuccess,
    skip,
}
