/*
 * Single-value AnalyticsSource enum naming registration success as a source.
 */
package com.yandex.passport.internal.analytics

enum class RegSuccessSource : AnalyticsSource {
    regSuccess,
}
