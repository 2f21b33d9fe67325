/*
 * Declares the app's tunable settings as singletons, each built from a string key and a second
 * value of the matching type: booleans through FlagConfig, one integer through IntFlagConfig, enum
 * choices through EnumFlagConfig and string lists through ExperimentsSetting. Related keys are
 * grouped in nested objects for reporting, backup URLs and hidden social buttons. buildSections
 * gathers the declared settings into titled groups by hand, so a new setting appears there only if
 * it is also added to one of those lists.
 */
package unnamed

object FeatureFlags2 {
    /**
     * Each key is the snake_case form of its property name (socialRegistration uses
     * social_registration), and every key in this object is distinct.
     */
    val socialRegistration = FlagConfig("social_registration", false)
    val turnSsoOff = FlagConfig("turn_sso_off", false)
    val registrationLoginCreation = FlagConfig("registration_login_creation", false)
    val turnSuperliteRegOn = FlagConfig("turn_superlite_reg_on", false)
    val turnSuperliteRegFromIdentifierOn = FlagConfig("turn_superlite_reg_from_identifier_on", true)
    val turnSuperliteRegFromPhoneOn = FlagConfig("turn_superlite_reg_from_phone_on", true)
    val turnMagiclinkForAll = FlagConfig("turn_magiclink_for_all", false)
    val liteRegQueryPhone = FlagConfig("lite_reg_query_phone", false)
    val liteRegQueryName = FlagConfig("lite_reg_query_name", false)
    val liteRegQueryPassword = FlagConfig("lite_reg_query_password", false)
    val regCallConfirmOn = FlagConfig("reg_call_confirm_on", false)
    val turnAuthBySmsCodeOn = FlagConfig("turn_auth_by_sms_code_on", false)
    val turnNeophonishRegOn = FlagConfig("turn_neophonish_reg_on", true)
    val turnSocialNativeGgOn = FlagConfig("turn_social_native_gg_on", true)
    val turnSocialNativeFbOn = FlagConfig("turn_social_native_fb_on", true)
    val turnSocialNativeVkOn = FlagConfig("turn_social_native_vk_on", true)
    val newDesignOn = FlagConfig("new_design_on", false)
    val newLogoOn = FlagConfig("new_logo_on", false)
    val scopesScreenNewDesign = FlagConfig("scopes_screen_new_design", true)
    val turnMailingAcceptOn = FlagConfig("turn_mailing_accept_on", true)
    val webAmOn = FlagConfig("web_am_on", true)
    /**
     * EnumFlagConfig gets the whole values() array along with the OFF entry, so a constant added
     * to NativeToBrowserExp reaches this setting with no edit here.
     */
    val nativeToBrowserExp = EnumFlagConfig("native_to_browser_exp", NativeToBrowserExp.OFF, NativeToBrowserExp.values())
    val qrBottomsheetNewDesignOn = FlagConfig("qr_bottomsheet_new_design_on", false)
    /**
     * Holds 16 tags in the order written, including the regional tag es-la; listOf gives a
     * read-only list, so a new language is added by editing this line.
     */
    val webSupportedLangs = ExperimentsSetting("web_supported_langs", listOf("ru", "en", "tr", "kk", "uz", "az", "fr", "iw", "he", "pt", "fi", "es", "es-la", "hy", "ar", "tg"))
    val webAmRegType = EnumFlagConfig("web_am_reg_type", WebAmRegType.Portal, WebAmRegType.values())
    val webCardAnimation = FlagConfig("web_card_animation", false)
    /**
     * Both feature lists are built empty, as are the five URL backup lists below.
     */
    val enableFeatures = ExperimentsSetting("enable_features", emptyList())
    val disableFeatures = ExperimentsSetting("disable_features", emptyList())
    /**
     * The Long form of durationOf(4) is narrowed with toInt, which keeps only the low 32 bits, so
     * the stored number equals that Long only while it lies within Int range.
     */
    val maxPushSubscriptionInterval = IntFlagConfig("max_push_subscription_interval", durationOf(4).toLongValue().toInt())
    val skipInitialLoading = FlagConfig("skip_initial_loading", false)
    val androidWebScope = FlagConfig("android_web_scope", true)
    val modernPushSubscriber = FlagConfig("modern_push_subscriber", false)
    val makeSubscriptionsGreatAgain = FlagConfig("make_subscriptions_great_again", false)
    val slothLoginUpgrade = FlagConfig("sloth_login_upgrade", true)
    val badgedCarousel = FlagConfig("badged_carousel", false)

    /**
     * Kotlin initializes a nested object on its first access rather than together with
     * FeatureFlags2, so these 16 reporting settings are created when first read; buildSections
     * reads them all.
     */
    object ReportingFlags {
        val reporting = FlagConfig("reporting", true)
        val reportingSloth = FlagConfig("reporting_sloth", false)
        val reportingSafeBouncer = FlagConfig("reporting_safe_bouncer", true)
        val reportingAccountUpgrade = FlagConfig("reporting_account_upgrade", true)
        val reportingChallenge = FlagConfig("reporting_challenge", true)
        val reportingExperiments = FlagConfig("reporting_experiments", true)
        val reportingPush = FlagConfig("reporting_push", true)
        val reportingXTokenAction = FlagConfig("reporting_x_token_action", true)
        val reportingBackend = FlagConfig("reporting_backend", true)
        val reportingUserInfo = FlagConfig("reporting_user_info", true)
        val reportingAutoLogin = FlagConfig("reporting_auto_login", true)
        val reportingBindPhoneNumber = FlagConfig("reporting_bind_phone_number", true)
        val reportingGetAuthorizationUrl = FlagConfig("reporting_get_authorization_url", true)
        val reportingSuggestedLanguage = FlagConfig("reporting_suggested_language", true)
        val reportingSendAuthToTrack = FlagConfig("reporting_send_auth_to_track", true)
        val reportingAuthorization = FlagConfig("reporting_authorization", true)
    }

    /**
     * Five URL backup settings, all built with empty lists; buildSections lists frontend before
     * webAm, the reverse of this declaration order.
     */
    object UrlBackupFlags {
        val backendUrlBackup = ExperimentsSetting("backend_url_backup", emptyList())
        val webAmUrlBackup = ExperimentsSetting("web_am_url_backup", emptyList())
        val frontendUrlBackup = ExperimentsSetting("frontend_url_backup", emptyList())
        val socialUrlBackup = ExperimentsSetting("social_url_backup", emptyList())
        val applinkUrlBackup = ExperimentsSetting("applink_url_backup", emptyList())
    }

    /**
     * Six switches for hiding social buttons; in buildSections the mailru entry comes before the
     * ok entry, the reverse of this declaration order.
     */
    object HideSocialButtonsFlags {
        val hideFacebookSocialButton = FlagConfig("hide_facebook_social_button", false)
        val hideGoogleSocialButton = FlagConfig("hide_google_social_button", false)
        val hideTwitterSocialButton = FlagConfig("hide_twitter_social_button", false)
        val hideVkSocialButton = FlagConfig("hide_vk_social_button", false)
        val hideOkSocialButton = FlagConfig("hide_ok_social_button", false)
        val hideMailruSocialButton = FlagConfig("hide_mailru_social_button", false)
    }

    /**
     * Maps section titles to their settings. The 10 groups together contain each setting declared
     * in this object exactly once, including every member of the three nested objects. Each call
     * allocates new lists and a new map, but the entries are the same singleton setting instances
     * declared above.
     */
    fun buildSections(): Map<String, List<Setting<*>>> {
        // toMap on a list of pairs yields an insertion-ordered LinkedHashMap, so sections keep the
        // order written here, from Web to Others; a repeated title would keep only its last list.
        return listOf(
            "Web" to listOf(
                webAmOn,
                webAmRegType,
                webSupportedLangs
            ),
            "Registration" to listOf(
                turnSuperliteRegOn,
                turnSuperliteRegFromIdentifierOn,
                turnSuperliteRegFromPhoneOn,
                turnMagiclinkForAll,
                liteRegQueryPhone,
                liteRegQueryName,
                liteRegQueryPassword
            ),
            "Phonish" to listOf(
                regCallConfirmOn,
                turnAuthBySmsCodeOn,
                turnNeophonishRegOn
            ),
            "Social" to listOf(
                turnSocialNativeFbOn,
                turnSocialNativeGgOn,
                turnSocialNativeVkOn,
                socialRegistration
            ),
            "Hide social buttons" to listOf(
                HideSocialButtonsFlags.hideFacebookSocialButton,
                HideSocialButtonsFlags.hideGoogleSocialButton,
                HideSocialButtonsFlags.hideTwitterSocialButton,
                HideSocialButtonsFlags.hideVkSocialButton,
                HideSocialButtonsFlags.hideMailruSocialButton,
                HideSocialButtonsFlags.hideOkSocialButton
            ),
            "Design" to listOf(
                newDesignOn,
                newLogoOn,
                scopesScreenNewDesign,
                qrBottomsheetNewDesignOn
            ),
            "Subscriptions" to listOf(
                maxPushSubscriptionInterval,
                modernPushSubscriber,
                makeSubscriptionsGreatAgain
            ),
            "Url backups" to listOf(
                UrlBackupFlags.backendUrlBackup,
                UrlBackupFlags.frontendUrlBackup,
                UrlBackupFlags.webAmUrlBackup,
                UrlBackupFlags.socialUrlBackup,
                UrlBackupFlags.applinkUrlBackup,
            ),
            "Reporting" to listOf(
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
                ReportingFlags.reportingAuthorization
            ),
            "Others" to listOf(
                slothLoginUpgrade,
                enableFeatures,
                disableFeatures,
                turnSsoOff,
                registrationLoginCreation,
                turnMailingAcceptOn,
                nativeToBrowserExp,
                webCardAnimation,
                androidWebScope,
                skipInitialLoading,
                badgedCarousel
            )
        ).toMap()
    }
}
