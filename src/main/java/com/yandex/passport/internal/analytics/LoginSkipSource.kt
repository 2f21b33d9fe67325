/*
 * AnalyticsSource values telling a login step apart from a skip.
 */
package com.yandex.passport.internal.analytics

enum class LoginSkipSource : AnalyticsSource {
    login,
    skip,
}
