/*
 * AnalyticsSource values naming the user's outcomes on an account suggestion screen.
 */
package com.yandex.passport.internal.analytics

enum class SuggestionSource : AnalyticsSource {
    suggestionIsEmpty,
    notMyAccount,
    suggestionSelected,
    successNeoPhonishAuth,
    smsSent,
}
