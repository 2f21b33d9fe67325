/*
 * AnalyticsSource values naming the steps of a username and SMS flow.
 */
package com.yandex.passport.internal.analytics

enum class UsernameSmsSource : AnalyticsSource {
    smsSent,
    username,
    successPhonishAuth,
}
