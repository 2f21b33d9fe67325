/*
 * AnalyticsSource values naming the steps of an account suggestion flow.
 */
package com.yandex.passport.internal.analytics

enum class SuggestionFlowSource : AnalyticsSource {
    suggestionRequested,
    successPhonishAuth,
    successNeoPhonishAuth,
    smsSent,
}
