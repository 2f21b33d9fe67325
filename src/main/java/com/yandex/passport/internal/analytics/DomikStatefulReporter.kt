/*
 * Builds the sign-in flow's analytics events and sends them through AnalyticsTracker under names
 * of the form domik.<screen>.<event>. Most report methods go through trackEvent, which formats the
 * name from the Screen and Event enums and merges in the session params held in this object's
 * fields. Methods with no screen argument use currentScreen, so openScreen or setScreen has to run
 * first for their events to land on the right screen. resetSession starts a new session hash, and
 * saveState and restoreState carry part of the state across a Bundle. Between ON_CREATE and
 * ON_DESTROY an enricher is registered on the tracker, while errors skip trackEvent and go out as
 * a single error event.
 */
package com.yandex.passport.internal.analytics

import android.os.Bundle
import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.SocialConfigurationType
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.ui.EventError
import com.yandex.passport.internal.ui.domik.RegTrack
import com.yandex.passport.internal.ui.domik.UnsubscribeMailing
import java.io.IOException
import java.util.Locale
import java.util.UUID

internal class DomikStatefulReporter(
    private val analyticsTrackerWrapper: AnalyticsTracker,
) : LifecycleObserver {

    /**
     * Sent as "source" with every event by withSessionParams, even when null; it survives
     * resetSession and is saved in the Bundle.
     */
    private var source: String? = null
    /**
     * A random UUID per session from resetSession; restoreState sets it to null when the Bundle
     * has no hash.
     */
    private var sessionHash: String? = null
    /**
     * The screen used by every report method that takes no screen argument; openScreen and
     * setScreen set it, and resetSession puts it back to NONE.
     */
    private var currentScreen = Screen.NONE
    /**
     * Goes out as "from": "sdk" when true, "app" when false.
     */
    private var fromAuthSdk = false
    private var regOrigin: RegTrack.RegOrigin? = null
    private var preferPhonishAuth = false
    /**
     * Sent as "conditions_met" "true" or "false"; resetSession clears it and saveState does not
     * save it.
     */
    private var conditionsMet = false
    /**
     * The account uid as a decimal string, sent as "uid" while non-null.
     */
    private var masterUid: String? = null
    private var visualMode: com.yandex.passport.api.DisplayMode? = null
    private var additionOnly = false
    /**
     * Null until setWebAmState runs; while null, no "webam" param is sent.
     */
    private var webAmState: Boolean? = null

    // добавляет session_hash ко всем событиям трекера
    private val enricher: (MutableMap<String, String?>) -> Unit = {
        sessionHash?.let { session -> it["session_hash"] = session }
    }

    /**
     * The first session gets a hash here, so events sent before any explicit reset already carry
     * one.
     */
    init {
        resetSession()
    }

    fun reportSuggestAccountRegistration() {
        reportEvent(Screen.SUGGEST_ACCOUNT, Event.REGISTRATION)
    }

    fun reportPortalAuthClick() {
        reportEvent(currentScreen, Event.PORTAL_AUTH_CLICK)
    }

    fun reportConfidentialClick() {
        reportEvent(Screen.PHONE_ENTRY, Event.CONFIDENTIAL_CLICKED)
    }

    fun reportIdentifierRegistration() {
        reportEvent(Screen.IDENTIFIER, Event.REGISTRATION)
    }

    fun reportRegistrationMagicLinkPressed() {
        trackEvent(currentScreen, Event.REGISTRATION_MAGIC_LINK_PRESSED, emptyMap())
    }

    fun reportRemoveAccount() {
        reportEvent(Screen.CAROUSEL, Event.REMOVE_ACCOUNT)
    }

    fun reportCloseScreen(screen: Screen) {
        reportEvent(screen, Event.CLOSE_SCREEN)
    }

    /**
     * The data gets the session params here and again inside trackEvent; the second pass writes
     * the same keys with the same values, so the result is unchanged.
     */
    fun openScreen(
        screen: Screen,
        data: Map<String?, String?> = emptyMap(),
    ) {
        // Set before tracking, so later current-screen reports refer to this screen.
        currentScreen = screen
        trackEvent(screen, Event.OPEN_SCREEN, withSessionParams(data))
    }

    /**
     * The event's toString goes out as "message"; for example, DomikEvent.smsSent gives "smsSent",
     * and a null event sends no message key.
     */
    fun reportScreenSuccess(event: AnalyticsEvent3?) {
        val data = HashMap<String?, String?>()
        event?.let { data["message"] = it.toString() }
        trackEvent(currentScreen, Event.SCREEN_SUCCESS, data)
    }

    fun reportResendSms() {
        reportEvent(Screen.SMS_CODE_ENTRY, Event.RESEND_SMS)
    }

    fun reportSkip(screen: Screen) {
        trackEvent(screen, Event.SKIP, emptyMap())
    }

    fun reportSmartlockImportSuccess(screen: Screen) {
        trackEvent(screen, Event.SMARTLOCK_IMPORT_SUCCESS, emptyMap())
    }

    fun reportSmsRetrieverTriggered() {
        reportEvent(Screen.SMS_CODE_ENTRY, Event.SMS_RETRIEVER_TRIGGERED)
    }

    fun reportSocialAuthStart(socialConfiguration: SocialConfiguration) {
        // The second argument is true for every configuration type other than SOCIAL.
        val provider = AuthAnalyticsReporter2.mapProviderName(
            socialConfiguration.getCode(),
            socialConfiguration.type != SocialConfigurationType.SOCIAL,
        )
        trackEvent(
            Screen.IDENTIFIER,
            Event.SOCIAL_AUTH_START,
            mapOf("provider" to provider),
        )
    }

    fun reportSocialRegistrationSkip() {
        reportEvent(currentScreen, Event.SOCIAL_REGISTRATION_SKIP)
    }

    fun reportSuccessChangePassword(screen: Screen) {
        trackEvent(screen, Event.SUCCESS_CHANGE_PASSWORD, emptyMap())
    }

    fun reportExternalActionAuth(screen: Screen) {
        val data = ArrayMap<String?, String?>()
        // "1" here and "0" in reportExternalActionAuthError; both send the same
        // external_action_auth event name.
        data["success"] = "1"
        trackEvent(screen, Event.EXTERNAL_ACTION_AUTH, data)
    }

    fun reportSocialAuthSuccess(masterAccount: MasterAccount) {
        val data = ArrayMap<String?, String?>()
        // The provider is added only when the account has a social provider code; otherwise the
        // event carries only the session params.
        if (masterAccount.socialProviderCode != null) {
            data["provider"] = AuthAnalyticsReporter2.mapProviderName(masterAccount.socialProviderCode!!, false)
        }
        trackEvent(Screen.IDENTIFIER, Event.SOCIAL_AUTH_SUCCESS, data)
    }

    fun reportExistingSuggestionSelected() {
        reportEvent(Screen.SUGGEST_ACCOUNT, Event.EXISTING_SUGGESTION_SELECTED)
    }

    fun reportChangeLogin() {
        reportEvent(Screen.PASSWORD_CREATION, Event.CHANGE_LOGIN)
    }

    fun reportTaxiEulaClick() {
        reportEvent(Screen.PHONE_ENTRY, Event.TAXI_EULA_CLICKED)
    }

    fun reportAuthMagicLinkPressed() {
        trackEvent(currentScreen, Event.AUTH_MAGIC_LINK_PRESSED, emptyMap())
    }

    fun reportUseSmsClick() {
        reportEvent(currentScreen, Event.USE_SMS_CLICK)
    }

    fun reportAnalyticsEvent(event: AnalyticsEvent2) {
        // Reported on the current screen with the Event and params the AnalyticsEvent2 carries.
        trackEvent(currentScreen, event.event, HashMap<String?, String?>(event.params))
    }

    /**
     * resetSession clears the screen, fromAuthSdk, regOrigin and conditionsMet and sets a new
     * hash. source, preferPhonishAuth, masterUid, visualMode, additionOnly and webAmState keep
     * their values.
     */
    fun resetSession() {
        currentScreen = Screen.NONE
        fromAuthSdk = false
        regOrigin = null
        sessionHash = UUID.randomUUID().toString()
        conditionsMet = false
    }

    /**
     * Only the screen, hash, fromAuthSdk, regOrigin and source are saved; the other fields keep
     * whatever the instance holds when restoreState runs.
     */
    fun saveState(): Bundle {
        return Bundle().apply {
            // The ordinal is an index into Screen.values(), so it restores to the same screen only
            // while the enum keeps its order.
            putInt(KEY_SCREEN, currentScreen.ordinal)
            putString(KEY_SESSION_HASH, sessionHash)
            putBoolean(KEY_FROM_AUTH_SDK, fromAuthSdk)
            putSerializable(KEY_REG_ORIGIN, regOrigin)
            putString(KEY_SOURCE, source)
        }
    }

    fun restoreState(savedData: Bundle) {
        // Missing keys give a null hash, false fromAuthSdk, a null regOrigin and a null source.
        sessionHash = savedData.getString(KEY_SESSION_HASH)
        fromAuthSdk = savedData.getBoolean(KEY_FROM_AUTH_SDK)
        regOrigin = savedData.getSerializable(
            KEY_REG_ORIGIN
        ) as RegTrack.RegOrigin?
        if (savedData.containsKey(KEY_SCREEN)) {
            currentScreen = Screen.values()[savedData.getInt(KEY_SCREEN)]
        }
        source = savedData.getString(KEY_SOURCE)
    }

    fun reportAccountSelected(chosenAccount: MasterAccount) {
        val data = ArrayMap<String?, String?>()
        // "true" when the account's master token has a value, "false" when that value is null.
        val hasValidToken =
            chosenAccount.masterToken.value != null
        data["hasValidToken"] = hasValidToken.toString()
        trackEvent(Screen.CAROUSEL, Event.ACCOUNT_SELECTED, data)
    }

    fun reportAddAccount() {
        reportEvent(Screen.CAROUSEL, Event.ADD_ACCOUNT)
    }

    fun reportAuthBySmsCodeButtonPressed() {
        trackEvent(currentScreen, Event.AUTH_BY_SMS_CODE_BUTTON_PRESSED, emptyMap())
    }

    /**
     * The mailing status's analyticsValue is sent under "unsubscribe_from_maillists" on the
     * current screen's auth_success event.
     */
    fun reportAuthSuccess(unsubscribeMailingStatus: UnsubscribeMailing) {
        trackEvent(
            currentScreen, Event.AUTH_SUCCESS,
            mapOf(UNSUBSCRIBE_FROM_MAILLISTS to unsubscribeMailingStatus.analyticsValue)
        )
    }

    fun reportBackPressed(screen: Screen) {
        reportEvent(screen, Event.BACK_PRESSED)
    }

    fun reportCancelChangePassword(screen: Screen) {
        trackEvent(screen, Event.CANCEL_CHANGE_PASSWORD, emptyMap())
    }

    fun reportExternalActionAuthCancel(screen: Screen) {
        reportEvent(screen, Event.EXTERNAL_ACTION_AUTH_CANCEL)
    }

    /**
     * Sent directly to the tracker as AnalyticsEvent.Domik.ERROR, so no domik.<screen>.<event>
     * name is built and withSessionParams is not applied.
     */
    fun reportEventError(eventError: EventError) {
        val map = ArrayMap<String, String?>()
        map["error_code"] = eventError.errorCode
        val throwable = eventError.exception
        map["message"] = throwable.message
        // The check also matches IOException subclasses; those errors send only the error code and
        // message.
        if (throwable !is IOException) {
            // не посылаем stacktrace для IOException
            map["error"] = Log.getStackTraceString(throwable)
        }
        analyticsTrackerWrapper.trackEvent(AnalyticsEvent.Domik.ERROR, map)
    }

    /*
     * The wizard's screens call these under their own names; each reports like the methods above.
     */

    /** A step of the current screen: the screen's success, its name as the "message". */
    fun report(event: AnalyticsEvent3) = reportScreenSuccess(event)

    fun report(source: AnalyticsSource) = reportStep(source)

    fun report(event: FlowEvent) = reportStep(event)

    fun reportEvent(event: AnalyticsEvent3) = reportScreenSuccess(event)

    fun reportEvent(source: AnalyticsSource) = reportStep(source)

    fun reportEvent(event: FlowEvent) = reportStep(event)

    fun reportAuthEvent(event: AuthEventType) = reportScreenSuccess(event)

    fun setAuthEventType(event: AuthEventType) = reportScreenSuccess(event)

    fun reportDomikEvent(event: DomikEvent) = reportScreenSuccess(event)

    fun reportRegistrationEvent(event: RegistrationSuccessEvent) = reportScreenSuccess(event)

    fun reportOutcome(outcome: AuthOutcome) = reportStep(outcome)

    fun reportPasswordAuthOutcome(outcome: PasswordAuthOutcome) = reportStep(outcome)

    fun reportSource(source: TotpSource) = reportStep(source)

    fun reportSmsSource(source: UsernameSmsSource) = reportStep(source)

    fun reportState(method: RegistrationMethod) = reportStep(method)

    fun reportLoginChosen(source: LoginChoiceSource) = reportStep(source)

    fun reportSuggestionSourceSelected(source: SuggestionSource) = reportStep(source)

    /**
     * Like reportScreenSuccess, but for a non-null step of any type: step.toString() becomes the
     * "message" of the current screen's screen_success event.
     */
    private fun reportStep(step: Any) {
        trackEvent(currentScreen, Event.SCREEN_SUCCESS, mapOf("message" to step.toString()))
    }

    /** The screen becomes the current one without an event (the open follows from its fragment). */
    fun setScreen(screen: Screen) {
        currentScreen = screen
    }

    fun reportScreenShown(screen: Screen) = openScreen(screen)

    /** An open of the current screen with the track's params. */
    fun reportScreenShown(data: Map<String, String>) {
        // Unlike openScreen, currentScreen is not changed; the session params are still added by
        // trackEvent.
        trackEvent(currentScreen, Event.OPEN_SCREEN, HashMap<String?, String?>(data))
    }

    fun reportScreenHidden(screen: Screen) = reportCloseScreen(screen)

    /** The close of a screen with what it showed (e.g. the "count" of accounts). */
    fun reportScreen(screen: Screen, data: Map<String, String>) {
        // The given screen is reported and currentScreen stays as it was.
        trackEvent(screen, Event.CLOSE_SCREEN, HashMap<String?, String?>(data))
    }

    fun reportScreenClosed(screen: Screen, data: Map<String, String>) = reportScreen(screen, data)

    fun reportScreenEvent(screen: Screen, data: Map<String, String>) = reportScreen(screen, data)

    fun reportError(eventError: EventError) = reportEventError(eventError)

    fun reportUiError(eventError: EventError) = reportEventError(eventError)

    fun reportNextClicked() = reportNextPressed()

    fun reportForgotLoginClick() = reportForgotLogin()

    fun reportAddAccountClick() = reportAddAccount()

    fun reportRemoveAccountDialogShown() = reportRemoveAccount()

    fun reportSocialAuth(socialConfiguration: SocialConfiguration) = reportSocialAuthStart(socialConfiguration)

    fun setSocialConfiguration(socialConfiguration: SocialConfiguration) = reportSocialAuthStart(socialConfiguration)

    fun reportWebAmEvent(event: AnalyticsEvent2) = reportAnalyticsEvent(event)

    /** The restore-password page came back with a session (success) or without one (cancel). */
    fun reportSuccess(screen: Screen) = reportSuccessChangePassword(screen)

    fun reportCancel(screen: Screen) = reportCancelChangePassword(screen)

    /** A login suggestion was put into the login field. */
    fun reportLoginFilled() {
        reportEvent(currentScreen, Event.LOGIN_FILLED)
    }

    /** The screen's menu shows its skip item. */
    fun reportSkipShown(screen: Screen) {
        reportEvent(screen, Event.SKIP_SHOWN)
    }

    /**
     * The account the registration track holds (null for other tracks): its uid goes out as "uid"
     * with the session's params until it is set again.
     */
    fun setMasterUid(masterAccount: MasterAccount?) {
        // A null account clears the uid, so later events go out without "uid".
        masterUid = masterAccount?.let { it.uid.value.toString() }
    }

    fun reset() = resetSession()

    /** The hash of the current session (the social sign-in's reporter carries it on). */
    fun getSessionHash(): String? = sessionHash

    fun reportEulaClick() {
        reportEvent(Screen.PHONE_ENTRY, Event.EULA_CLICKED)
    }

    private fun reportEvent(screen: Screen, event: Event) {
        // This is the shared path for events without params of their own; they still get the
        // session params in trackEvent.
        trackEvent(screen, event, emptyMap())
    }

    private fun trackEvent(
        screen: Screen,
        event: Event,
        analyticsEventParams: Map<String?, String?>,
    ) {
        // For example, PASSWORD_ENTRY with FORGOT_PASSWORD gives "domik.password.forgot_password".
        // Screen ids that contain dots add segments, so SOCIAL_REG_START with OPEN_SCREEN gives
        // "domik.social.reg.start.open".
        val eventName = String.format(Locale.US, "domik.%s.%s", screen.screenId, event.eventId)
        analyticsTrackerWrapper.trackEventByName(eventName, withSessionParams(analyticsEventParams))
    }

    fun reportExternalActionAuthError(screen: Screen, throwable: Throwable) {
        val data = ArrayMap<String?, String?>()
        // The full stack trace is sent whatever the throwable type, together with success "0".
        data["error"] = Log.getStackTraceString(throwable)
        data["success"] = "0"
        trackEvent(screen, Event.EXTERNAL_ACTION_AUTH, data)
    }

    fun reportForgotLogin() {
        reportEvent(Screen.IDENTIFIER, Event.FORGOT_LOGIN)
    }

    fun reportForgotPassword() {
        reportEvent(Screen.PASSWORD_ENTRY, Event.FORGOT_PASSWORD)
    }

    fun reportAuthSuccessWithRegistration(registration: Boolean) {
        val data = ArrayMap<String?, String?>()
        // Sent as "true" or "false" on the same auth_success event name that reportAuthSuccess
        // uses.
        data["registration"] = registration.toString()
        trackEvent(currentScreen, Event.AUTH_SUCCESS, data)
    }

    fun reportMoneyEulaClick() {
        reportEvent(Screen.PHONE_ENTRY, Event.MONEY_EULA_CLICKED)
    }

    fun reportNextPressed() {
        trackEvent(currentScreen, Event.NEXT_PRESSED, emptyMap())
    }

    fun reportOpenScreen(screen: Screen) {
        openScreen(screen)
    }

    fun setSource(source: String?) {
        this.source = source
    }

    fun setFromAuthSdk(fromAuthSdk: Boolean) {
        this.fromAuthSdk = fromAuthSdk
    }

    fun setPreferPhonishAuth(preferPhonishAuth: Boolean) {
        this.preferPhonishAuth = preferPhonishAuth
    }

    private fun withSessionParams(data: Map<String?, String?>):
        Map<String?, String?> {
        // The caller's data is copied first, so session keys overwrite any caller key with the
        // same name, such as "source". session_hash, from, conditions_met and source are always
        // present (possibly as null values); the other keys appear only when set.
        val map = HashMap(data)
        map["session_hash"] = sessionHash
        // For example, with fromAuthSdk false and conditionsMet false, the map gets "from"="app"
        // and "conditions_met"="false".
        map["from"] = if (fromAuthSdk) "sdk" else "app"
        map["conditions_met"] = if (conditionsMet) "true" else "false"
        if (preferPhonishAuth) {
            map["prefer_phonish_auth"] = "true"
        }
        regOrigin?.let {
            // KEY_REG_ORIGIN ("reg_origin") serves as both the Bundle key and this param's name.
            map[KEY_REG_ORIGIN] = it.analyticsName
        }
        map["source"] = source
        // Kotlin's lowercase() applies locale-independent lowercasing to the DisplayMode
        // constant's name.
        visualMode?.let { map["visual_mode"] = it.name.lowercase() }
        if (additionOnly) {
            map["addition_only"] = "true"
        }
        webAmState?.let { map["webam"] = it.toString() }
        // Present only after setMasterUid has received an account.
        masterUid?.let { map["uid"] = it }
        return map
    }

    fun setRegOrigin(regOrigin: RegTrack.RegOrigin?) {
        this.regOrigin = regOrigin
    }

    /** The run's screen form (LoginProperties.visualProperties.displayMode): "visual_mode" of the session. */
    fun setVisualMode(visualMode: com.yandex.passport.api.DisplayMode?) {
        this.visualMode = visualMode
    }

    /** The run only adds an account (LoginProperties.isAdditionOnly): "addition_only" of the session. */
    fun setAdditionOnly(additionOnly: Boolean) {
        this.additionOnly = additionOnly
    }

    /** The run's sign-in is the web page (WebAmAvailabilityChecker.getWebAmState): "webam" of the session. */
    fun setWebAmState(webAmState: Boolean) {
        this.webAmState = webAmState
    }

    /**
     * Applies only to events sent after this call; resetSession sets it back to false.
     */
    fun setConditionsMet(conditionsMet: Boolean) {
        this.conditionsMet = conditionsMet
    }

    /**
     * The same enricher instance is passed to addEnricher here and to removeEnricher in onDestroy.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        analyticsTrackerWrapper.addEnricher(enricher)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        analyticsTrackerWrapper.removeEnricher(enricher)
    }

    /**
     * screenId is the middle part of each event name. saveState stores ordinals, so inserting or
     * reordering constants changes which screen a saved int restores to.
     */
    enum class Screen(val screenId: String) {
        NONE("none"),
        IDENTIFIER("identifier"),
        CAROUSEL("carousel"),
        PASSWORD_ENTRY("password"),
        PASSWORD_CREATION("credentials"),
        ACCOUNT_NOT_FOUND("account_not_found"),
        PHONE_ENTRY("phone"),
        SMS_CODE_ENTRY("smscode"),
        CALL_CONFIRM_ENTRY("call_confirm"),
        PERSONAL_INFO_ENTRY("name"),
        CAPTCHA_ENTRY("captcha"),
        SUGGEST_ACCOUNT("accountsuggest"),
        TOTP("totp"),
        RELOGIN("relogin"),
        SOCIAL_REG_START("social.reg.start"),
        SOCIAL_REG_USERNAME("social.reg.username"),
        SOCIAL_REG_PHONE("social.reg.phone"),
        SOCIAL_REG_SMSCODE("social.reg.smscode"),
        SOCIAL_REG_CREDENTIALS("social.reg.credentials"),
        SOCIAL_REG_CHOOSE_LOGIN("social.reg.choose_login"),
        SOCIAL_REG_CHOOSE_PASSWORD("social.reg.choose_password"),
        BIND_PHONE_NUMBER("bind_phone.number"),
        BIND_PHONE_SMS("bind_phone.sms"),
        EXTERNAL_ACTION("external_action"),
        CHOOSE_LOGIN("choose_login"),
        CHOOSE_PASSWORD("choose_password"),
        LITE_ACCOUNT_INTRO("lite_account_intro"),
        LITE_ACCOUNT_REGISTRATION("lite_account_registration"),
        LITE_ACCOUNT_MESSAGE_SENT("lite_account_message_sent"),
        LITE_ACCOUNT_APPLINK_LANDING("lite_account_applink_landing"),
        LITE_REG_PHONE("lite_reg.phone"),
        LITE_REG_SMSCODE("lite_reg.smscode"),
        LITE_REG_USERNAME("lite_reg.username"),
        LITE_REG_PASSWORD("lite_reg.password"),
        AUTH_BY_SMS_CODE("auth_by_sms_code"),
        NEOPHONISH_LEGAL("neophonish_legal"),
        NEOPHONISH_AUTH_SMS_CODE_ENTRY("neophonish_auth_smscode"),
        TURBO_AUTH("turbo_auth"),
        SOCIAL("social"),
        NATIVE_TO_BROWSER_AUTH("native_to_browser_auth"),
        WEBAM("webam"),
        AUTH_VIA_QR("auth_via_qr"),
        SHOW_AUTH_CODE("show_auth_code"),
        SAML_SSO_AUTH("saml_sso_auth"),
        ACCOUNT_UPGRADE("account_upgrade");
    }

    /**
     * eventId is the last dot-separated part of each name that trackEvent builds.
     */
    enum class Event(val eventId: String) {
        OPEN_SCREEN("open"),
        CLOSE_SCREEN("close"),
        BACK_PRESSED("back"),
        NEXT_PRESSED("next"),
        SCREEN_SUCCESS("screen_success"),
        REGISTRATION("create_account"),
        FORGOT_LOGIN("forgot_login"),
        CHANGE_LOGIN("change_login"),
        SOCIAL_AUTH_START("social"),
        SOCIAL_AUTH_SUCCESS("social.success"),
        ACCOUNT_SELECTED("choose_account"),
        ADD_ACCOUNT("add_account"),
        REMOVE_ACCOUNT("remove_account"),
        FORGOT_PASSWORD("forgot_password"),
        RESEND_SMS("send_again"),
        EULA_CLICKED("legal"),
        EXISTING_SUGGESTION_SELECTED("select_account"),
        CONFIDENTIAL_CLICKED("confidential"),
        MONEY_EULA_CLICKED("money_legal"),
        TAXI_EULA_CLICKED("taxi_legal"),
        SMS_RETRIEVER_TRIGGERED("get_sms_from_retriever"),
        AUTH_SUCCESS("auth_success"),
        SOCIAL_REGISTRATION_SKIP("social_registration_skip"),
        EXTERNAL_ACTION_AUTH("external_action_auth"),
        EXTERNAL_ACTION_AUTH_SUCCESS("external_action_auth_success"),
        EXTERNAL_ACTION_AUTH_CANCEL("external_action_auth_cancel"),
        SUCCESS_CHANGE_PASSWORD("success_change_password"),
        CANCEL_CHANGE_PASSWORD("cancel_change_password"),
        SMARTLOCK_IMPORT_SUCCESS("smartlock_import_success"),
        AUTH_MAGIC_LINK_PRESSED("auth_magic_link_pressed"),
        AUTH_BY_SMS_CODE_BUTTON_PRESSED("auth_by_sms_code_button_pressed"),
        REGISTRATION_MAGIC_LINK_PRESSED("registration_magic_link_pressed"),
        SKIP("skip"),
        PORTAL_AUTH_CLICK("portal_auth_click"),
        USE_SMS_CLICK("use_sms_click"),
        WEBAM_ACTIVATED("webam_activated"),
        WEBAM_SUCCESS("webam_success"),
        WEBAM_CANCELED("webam_canceled"),
        WEBAM_ERROR("webam_error"),
        WEBAM_FALLBACK("webam_fallback"),
        WEBAM_MESSAGE_RECEIVED("webam_message_received"),
        WEBAM_MESSAGE_SENT("webam_message_sent"),
        WEBAM_SMS_RECEIVED("webam_sms_received"),
        WEBAM_COOKIE_FETCH_SUCCEEDED("webam_cookie_fetch_succeeded"),
        WEBAM_COOKIE_FETCH_FAILED("webam_cookie_fetch_failed"),
        LOGIN_FILLED("login_filled"),
        SKIP_SHOWN("skip_shown");
    }

    companion object {
        /**
         * Bundle keys shared by saveState and restoreState.
         */
        private const val KEY_SCREEN = "current_screen"
        private const val KEY_SESSION_HASH = "session_hash"
        private const val KEY_SOURCE = "source"

        private const val KEY_FROM_AUTH_SDK = "from_auth_sdk"
        private const val KEY_REG_ORIGIN = "reg_origin"
        /**
         * Param key used only by reportAuthSuccess.
         */
        private const val UNSUBSCRIBE_FROM_MAILLISTS = "unsubscribe_from_maillists"
    }
}
