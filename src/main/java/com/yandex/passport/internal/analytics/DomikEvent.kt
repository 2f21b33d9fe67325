/*
 * Sign-in flow step constants; DomikStatefulReporter.reportDomikEvent sends each one's name as a
 * message.
 */
package com.yandex.passport.internal.analytics

internal enum class DomikEvent : AnalyticsEvent3 {
    phoneConfirmed, smsSent, regSuccess, suggestionSelected, successNeoPhonishAuth
}
