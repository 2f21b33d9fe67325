/*
 * AnalyticsSource values naming the steps reported for a bind flow.
 */
package com.yandex.passport.internal.analytics

enum class BindSource : AnalyticsSource {
    relogin,
    phoneConfirmed,
    successBind,
}
