/*
 * Single-value AnalyticsSource enum holding only a registration success.
 */
package com.yandex.passport.internal.analytics

enum class RegSuccessOnlySource : AnalyticsSource {
    regSuccess,
}
