/*
 * Declares the SDK's named feature flags as singletons, each pairing a string key with a default
 * value. BooleanFlag, IntFlag, StringListFlag and EnumFlag give the value types. Nested objects
 * group the social-button, reporting and URL-backup flags, but the keys all share one namespace.
 * getAllFlags is the only place these objects are gathered into one list. FlagOverridesProvider
 * walks that list to find flags that have a stored override, so a flag left out of it never shows
 * up there.
 */
package com.yandex.passport.internal.flags

import com.yandex.passport.internal.ui.domik.webam.WebAmVariant
import time.durationOf
import time.toInterval

object FeatureFlags {

    val socialRegistration = BooleanFlag("social_registration", default = false)
    val turnSsoOff = BooleanFlag("turn_sso_off", default = false)
    val registrationLoginCreation = BooleanFlag("registration_login_creation", default = false)
    val turnSuperliteRegOn = BooleanFlag("turn_superlite_reg_on", default = false)
    /**
     * Defaults to true while turnSuperliteRegOn defaults to false; nothing in this object links
     * the two, so each is resolved on its own.
     */
    val turnSuperliteRegFromIdentifierOn = BooleanFlag("turn_superlite_reg_from_identifier_on", default = true)
    /**
     * Same as the identifier variant above: the default is true and is independent of
     * turnSuperliteRegOn.
     */
    val turnSuperliteRegFromPhoneOn = BooleanFlag("turn_superlite_reg_from_phone_on", default = true)
    val turnMagiclinkForAll = BooleanFlag("turn_magiclink_for_all", default = false)
    val liteRegQueryPhone = BooleanFlag("lite_reg_query_phone", default = false)
    val liteRegQueryName = BooleanFlag("lite_reg_query_name", default = false)
    val liteRegQueryPassword = BooleanFlag("lite_reg_query_password", default = false)
    val regCallConfirmOn = BooleanFlag("reg_call_confirm_on", default = false)
    val turnAuthBySmsCodeOn = BooleanFlag("turn_auth_by_sms_code_on", default = false)
    /**
     * One of the few registration flags here whose default is true, so it stays on unless a
     * resolved value turns it off.
     */
    val turnNeophonishRegOn = BooleanFlag("turn_neophonish_reg_on", default = true)
    /**
     * The three native social flags all default to true and are resolved one by one, so any single
     * network can be turned off without touching the others.
     */
    val turnSocialNativeGgOn = BooleanFlag("turn_social_native_gg_on", default = true)
    val turnSocialNativeFbOn = BooleanFlag("turn_social_native_fb_on", default = true)
    val turnSocialNativeVkOn = BooleanFlag("turn_social_native_vk_on", default = true)
    /**
     * FrozenExperiments reads this flag and turns it off when the custom theme defines an uber
     * logo.
     */
    val newDesignOn = BooleanFlag("new_design_on", default = false)
    /**
     * FrozenExperiments keeps this flag on only when the app language is "ru".
     */
    val newLogoOn = BooleanFlag("new_logo_on", default = false)
    val scopesScreenNewDesign = BooleanFlag("scopes_screen_new_design", default = true)
    val turnMailingAcceptOn = BooleanFlag("turn_mailing_accept_on", default = true)
    val webAmOn = BooleanFlag("web_am_on", default = true)
    val badgedCarousel = BooleanFlag("badged_carousel", default = false)
    /**
     * The full values() array is passed with the default. FlagOverridesProvider reports this flag
     * by the ordinal of the resolved constant, so reordering ConfirmationMode changes the reported
     * number.
     */
    val nativeToBrowserExp = EnumFlag("native_to_browser_exp", ConfirmationMode.OFF, ConfirmationMode.values())
    val qrBottomsheetNewDesignOn = BooleanFlag("qr_bottomsheet_new_design_on", default = false)
    /**
     * The default list holds language codes as plain strings, including both "iw" and "he" and the
     * regional "es-la". Codes missing from it are not in the default.
     */
    val webSupportedLangs = StringListFlag(
        "web_supported_langs",
        default = listOf(
            "ru", "en", "tr", "kk", "uz", "az", "fr", "iw", "he", "pt", "fi", "es", "es-la", "hy", "ar", "tg",
        )
    )
    /**
     * Like nativeToBrowserExp, it is reported by ordinal, so the order of WebAmVariant's constants
     * matters for overrides.
     */
    val webAmRegType = EnumFlag("web_am_reg_type", WebAmVariant.Portal, WebAmVariant.values())
    val webCardAnimation = BooleanFlag("web_card_animation", default = false)
    /**
     * This flag and disableFeatures both default to empty lists, so they have no effect until a
     * value is resolved for them.
     */
    val enableFeatures = StringListFlag("enable_features", emptyList())
    val disableFeatures = StringListFlag("disable_features", emptyList())
    /**
     * The default starts as a four-day duration, goes through toInterval, and is then narrowed
     * with toInt to the Int that IntFlag holds.
     */
    val maxPushSubscriptionInterval = IntFlag("max_push_subscription_interval", durationOf(days = 4).toInterval().toInt())
    val makePushGreatAndSafeAgain = BooleanFlag("make_push_great_and_safe_again", default = false)
    val makeSubscriptionsGreatAgain = BooleanFlag("make_subscriptions_great_again", default = false)
    val modernPushSubscriber = BooleanFlag("modern_push_subscriber", default = false)
    val roundabout = BooleanFlag("roundabout", default = false)

    /**
     * All six flags default to false, so no social button is hidden unless a resolved value sets
     * one.
     */
    object SocialButtonFlags {
        val hideFacebookSocialButton = BooleanFlag("hide_facebook_social_button", default = false)
        val hideGoogleSocialButton = BooleanFlag("hide_google_social_button", default = false)
        val hideTwitterSocialButton = BooleanFlag("hide_twitter_social_button", default = false)
        val hideVkSocialButton = BooleanFlag("hide_vk_social_button", default = false)
        val hideOkSocialButton = BooleanFlag("hide_ok_social_button", default = false)
        val hideMailruSocialButton = BooleanFlag("hide_mailru_social_button", default = false)
    }

    /**
     * Switches of the analytics events: reporting is the common one, each other flag one area's
     * events (see unnamed/ReportingFeature).
     */
    object ReportingFlags {
        val reporting = BooleanFlag("reporting", default = true)
        /**
         * The only flag in this group whose default is false, so its area stays off even while
         * reporting is on.
         */
        val reportingSloth = BooleanFlag("reporting_sloth", default = false)
        val reportingSafeBouncer = BooleanFlag("reporting_safe_bouncer", default = true)
        val reportingAccountUpgrade = BooleanFlag("reporting_account_upgrade", default = true)
        val reportingChallenge = BooleanFlag("reporting_challenge", default = true)
        val reportingExperiments = BooleanFlag("reporting_experiments", default = true)
        val reportingPush = BooleanFlag("reporting_push", default = true)
        val reportingXTokenAction = BooleanFlag("reporting_x_token_action", default = true)
        val reportingBackend = BooleanFlag("reporting_backend", default = true)
        val reportingUserInfo = BooleanFlag("reporting_user_info", default = true)
        val reportingAutoLogin = BooleanFlag("reporting_auto_login", default = true)
        val reportingBindPhoneNumber = BooleanFlag("reporting_bind_phone_number", default = true)
        val reportingGetAuthorizationUrl = BooleanFlag("reporting_get_authorization_url", default = true)
        val reportingSuggestedLanguage = BooleanFlag("reporting_suggested_language", default = true)
        val reportingSendAuthToTrack = BooleanFlag("reporting_send_auth_to_track", default = true)
        val reportingAuthorization = BooleanFlag("reporting_authorization", default = true)
    }

    /**
     * Every backup list defaults to empty, so nothing is added unless a value is resolved for that
     * key.
     */
    object UrlBackupFlags {
        val backendUrlBackup = StringListFlag("backend_url_backup", default = emptyList())
        val webAmUrlBackup = StringListFlag("web_am_url_backup", default = emptyList())
        val frontendUrlBackup = StringListFlag("frontend_url_backup", default = emptyList())
        val socialUrlBackup = StringListFlag("social_url_backup", default = emptyList())
        val applinkUrlBackup = StringListFlag("applink_url_backup", default = emptyList())
    }

    /**
     * Builds a new list on each call, in an order unlike the declarations. Each flag declared in
     * this object and its nested objects appears exactly once, 61 in all. A new flag has to be
     * added here too, or its override is never listed.
     */
    fun getAllFlags(): List<Flag<*>> = listOf(
        webAmOn,
        webAmRegType,
        webSupportedLangs,
        enableFeatures,
        disableFeatures,
        socialRegistration,
        turnSsoOff,
        registrationLoginCreation,
        turnSuperliteRegOn,
        turnSuperliteRegFromIdentifierOn,
        turnSuperliteRegFromPhoneOn,
        turnMagiclinkForAll,
        liteRegQueryPhone,
        liteRegQueryName,
        liteRegQueryPassword,
        regCallConfirmOn,
        turnAuthBySmsCodeOn,
        turnNeophonishRegOn,
        turnSocialNativeFbOn,
        turnSocialNativeGgOn,
        turnSocialNativeVkOn,
        newDesignOn,
        newLogoOn,
        scopesScreenNewDesign,
        turnMailingAcceptOn,
        nativeToBrowserExp,
        qrBottomsheetNewDesignOn,
        webCardAnimation,
        maxPushSubscriptionInterval,
        makePushGreatAndSafeAgain,
        makeSubscriptionsGreatAgain,
        modernPushSubscriber,
        roundabout,
        SocialButtonFlags.hideFacebookSocialButton,
        SocialButtonFlags.hideGoogleSocialButton,
        SocialButtonFlags.hideTwitterSocialButton,
        SocialButtonFlags.hideVkSocialButton,
        SocialButtonFlags.hideMailruSocialButton,
        SocialButtonFlags.hideOkSocialButton,
        UrlBackupFlags.backendUrlBackup,
        UrlBackupFlags.frontendUrlBackup,
        UrlBackupFlags.webAmUrlBackup,
        UrlBackupFlags.socialUrlBackup,
        UrlBackupFlags.applinkUrlBackup,
        ReportingFlags.reporting,
        ReportingFlags.reportingSloth,
        ReportingFlags.reportingSafeBouncer,
        ReportingFlags.reportingAccountUpgrade,
        ReportingFlags.reportingChallenge,
        ReportingFlags.reportingExperiments,
        ReportingFlags.reportingPush,
        ReportingFlags.reportingXTokenAction,
        ReportingFlags.reportingBackend,
        ReportingFlags.reportingUserInfo,
        ReportingFlags.reportingAutoLogin,
        ReportingFlags.reportingBindPhoneNumber,
        ReportingFlags.reportingGetAuthorizationUrl,
        ReportingFlags.reportingSuggestedLanguage,
        ReportingFlags.reportingSendAuthToTrack,
        ReportingFlags.reportingAuthorization,
        badgedCarousel,
    )
}
