/*
 * Single-value AnalyticsSource enum naming authentication success as a source.
 */
package com.yandex.passport.internal.analytics

enum class AuthSuccessSource : AnalyticsSource {
    authSuccess,
}
