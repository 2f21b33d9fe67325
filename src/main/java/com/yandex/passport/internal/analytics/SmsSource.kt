/*
 * AnalyticsSource values naming the steps of an SMS confirmation flow.
 */
package com.yandex.passport.internal.analytics

enum class SmsSource : AnalyticsSource {
    smsSendingSuccess,
    phoneIsConfirmed,
    authSuccessBySms,
}
