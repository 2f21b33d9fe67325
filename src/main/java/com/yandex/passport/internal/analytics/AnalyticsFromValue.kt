package com.yandex.passport.internal.analytics

/**
 * Where an authorization came from, as reported with it: the "from" value, and whether it came
 * through the login SDK ("true" or "false").
 */
class AnalyticsFromValue(
    val fromValue: String,
    val fromLoginSdk: String = false.toString(),
) {
    companion object {
        @JvmField val ACCOUNT_REGISTRATION = AnalyticsFromValue("account_registration")
        @JvmField val AUTH = AnalyticsFromValue("auth")
        @JvmField val CAPTCHA = AnalyticsFromValue("captcha")
        @JvmField val CONTINUE_WITH_TRACK = AnalyticsFromValue("continue_with_track")
        @JvmField val COOKIE_AUTH = AnalyticsFromValue("cookie_auth")
        @JvmField val GIMAP_LOGIN = AnalyticsFromValue("gimap_login")
        @JvmField val LITE_TRACK = AnalyticsFromValue("lite_track")
        @JvmField val NATIVE_MAIL_PASSWORD = AnalyticsFromValue("native_mail_password")
        @JvmField val NATIVE_SOCIAL = AnalyticsFromValue("native_social")
        @JvmField val PHONE_AUTHORIZATION = AnalyticsFromValue("phone_authorization")
        @JvmField val REGISTRATION = AnalyticsFromValue("registration")
        @JvmField val SMARTLOCK = AnalyticsFromValue("smartlock")
        @JvmField val START_REGISTRATION = AnalyticsFromValue("start_registration")
        @JvmField val TOTP_LOGIN = AnalyticsFromValue("totp_login")
        @JvmField val TV_AUTH = AnalyticsFromValue("tv_auth")
        @JvmField val WEBVIEW_SOCIAL = AnalyticsFromValue("webview_social")

        /** A login or a registration finished in the sign-in screens, opened from the login SDK or not. */
        @JvmStatic
        fun forLoginRegistration(isFromAuthSdk: Boolean): AnalyticsFromValue =
            AnalyticsFromValue("login_registration", isFromAuthSdk.toString())
    }
}
