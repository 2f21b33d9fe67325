/*
 * AnalyticsSource values naming the results of a password authentication step.
 */
package com.yandex.passport.internal.analytics

enum class PasswordAuthOutcome : AnalyticsSource {
    password,
    accountNotFound,
    liteRegistration,
    error,
    magicLinkSent,
    smsSendingSuccess
}
