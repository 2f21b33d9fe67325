/*
 * AnalyticsSource values naming the steps of a phonish authentication flow.
 */
package com.yandex.passport.internal.analytics

enum class PhonishAuthSource : AnalyticsSource {
    username,
    successPhonishAuth,
}
