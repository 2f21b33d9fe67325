/*
 * AnalyticsSource values naming how a registration or sign-in proceeded.
 */
package com.yandex.passport.internal.analytics

enum class RegistrationMethod : AnalyticsSource {
    authSmsSendingSuccess,
    regSmsSendingSuccess,
    magicLinkSent,
    password,
    liteRegistration,
    registration,
}
