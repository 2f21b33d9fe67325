/*
 * Single-value AnalyticsSource enum marking an authentication success flag.
 */
package com.yandex.passport.internal.analytics

enum class AuthSuccessFlag : AnalyticsSource {
    authSuccess,
}
