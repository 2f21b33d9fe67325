/*
 * AnalyticsSource values telling a phone confirmation apart from a skip.
 */
package com.yandex.passport.internal.analytics

enum class PhoneSkipSource : AnalyticsSource {
    phoneConfirmed,
    skip,
}
