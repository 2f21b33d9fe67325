package com.yandex.passport.internal.analytics

import android.os.Parcelable
import com.yandex.passport.api.AuthMethod
import kotlinx.parcelize.Parcelize

/**
 * Where a sign-in came from (written from its callers): the "from" value the backend's sign-in
 * request carries, the login action the finished sign-in is recorded as, the analytics params of
 * the run that started it, and whether it came through another app's consent screen (the login SDK).
 */
@Parcelize
data class AnalyticsFromValue(
    val fromValue: String,
    val loginAction: AuthMethod,
    val analyticsParams: Map<String, String> = emptyMap(),
    val isFromLoginSdk: Boolean = false,
) : Parcelable {

    /** As reported with the sign-in: "true" or "false". */
    val fromLoginSdk: String get() = isFromLoginSdk.toString()

    fun toLoginAction(): AuthMethod = loginAction

    fun withAnalyticsParams(analyticsParams: Map<String, String>): AnalyticsFromValue =
        copy(analyticsParams = analyticsParams)

    companion object {
        @JvmField val AUTH = AnalyticsFromValue("auth", AuthMethod.PASSWORD)
        @JvmField val CAPTCHA = AnalyticsFromValue("captcha", AuthMethod.PASSWORD)
        @JvmField val CONTINUE_WITH_TRACK = AnalyticsFromValue("continue_with_track", AuthMethod.PASSWORD)
        @JvmField val COOKIE_AUTH = AnalyticsFromValue("cookie_auth", AuthMethod.PASSWORD)
        @JvmField val TOTP_LOGIN = AnalyticsFromValue("totp", AuthMethod.OTP)
        @JvmField val SMARTLOCK = AnalyticsFromValue("smartlock", AuthMethod.PASSWORD)
        @JvmField val PHONE_AUTHORIZATION = AnalyticsFromValue("phone_authorization", AuthMethod.SMS)
        @JvmField val LITE_TRACK = AnalyticsFromValue("lite_track", AuthMethod.MAGIC_LINK)
        @JvmField val REGISTRATION = AnalyticsFromValue("registration", AuthMethod.REGISTRATION)
        @JvmField val START_REGISTRATION = AnalyticsFromValue("start_registration", AuthMethod.REGISTRATION)
        @JvmField val ACCOUNT_REGISTRATION = AnalyticsFromValue("account_registration", AuthMethod.REGISTRATION)
        @JvmField val NATIVE_SOCIAL = AnalyticsFromValue("native_social", AuthMethod.EMPTY)
        @JvmField val WEBVIEW_SOCIAL = AnalyticsFromValue("webview_social", AuthMethod.EMPTY)
        @JvmField val NATIVE_MAIL_PASSWORD = AnalyticsFromValue("native_mail_password", AuthMethod.EMPTY)
        @JvmField val GIMAP_LOGIN = AnalyticsFromValue("gimap", AuthMethod.EMPTY)
        @JvmField val TV_AUTH = AnalyticsFromValue("tv_auth", AuthMethod.EMPTY)
        @JvmField val BY_TRACK_ID = AnalyticsFromValue("by_track_id", AuthMethod.EMPTY)

        /** A sign-in or registration of the login screens; from another app's consent screen when asked. */
        @JvmStatic
        fun forLoginRegistration(isFromAuthSdk: Boolean): AnalyticsFromValue =
            if (isFromAuthSdk) AnalyticsFromValue("login_registration_sdk", AuthMethod.REGISTRATION, isFromLoginSdk = true)
            else AnalyticsFromValue("login_registration", AuthMethod.REGISTRATION)
    }
}
