/*
 * Builds auth, social and activity analytics events and sends them to the AnalyticsTracker,
 * tagging each with the current session hash when one is set. Most reporters start from
 * buildSocialParams, which derives a "subtype" from the SocialConfiguration, then add request or
 * result codes, a uid, a relogin flag or a stack trace before passing the map to sendEvent. The
 * one piece of shared state is sessionHash: setSessionHash must run before an event for that event
 * to carry it, and setting null stops the tagging for later events.
 */
package com.yandex.passport.internal.analytics

import android.util.Log
import com.yandex.passport.internal.SocialConfiguration
import com.yandex.passport.internal.SocialConfigurationType
import com.yandex.passport.internal.account.MasterAccount

internal class AuthAnalyticsReporter(private val tracker: AnalyticsTracker) {

    /**
     * Kept across calls; while null, events go out without a session_hash key.
     */
    private var sessionHash: String? = null

    fun setSessionHash(value: String?) {
        sessionHash = value
    }

    fun reportSocialRequest(config: SocialConfiguration, requestCode: Int) {
        val params: MutableMap<String, String> = buildSocialParams(config)
        params["request_code"] = requestCode.toString()
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.socialRequest(), params)
    }

    /**
     * Writes session_hash last, into the caller's own map, so it would overwrite any session_hash
     * a caller had set; each reporter passes a freshly built map, so nothing carries over between
     * events.
     */
    private fun sendEvent(event: AnalyticsEvent.Event, params: MutableMap<String, String>) {
        sessionHash?.let {
            params["session_hash"] = it
        }
        tracker.trackEvent(event, params)
    }

    /**
     * The boolean passed on is true for every configuration type other than SOCIAL; the returned
     * map is new and holds only subtype.
     */
    private fun buildSocialParams(config: SocialConfiguration): MutableMap<String, String> {
        val subtype = AuthAnalyticsReporter2.mapProviderName(config.getCode(), config.type != SocialConfigurationType.SOCIAL)
        val params = mutableMapOf<String, String>()
        params["subtype"] = subtype
        return params
    }

    fun reportSocialStarted(config: SocialConfiguration) {
        val params: MutableMap<String, String> = buildSocialParams(config)
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.socialStarted(), params)
    }

    fun reportSocialResult(config: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val params: MutableMap<String, String> = buildSocialParams(config)
        params["request_code"] = requestCode.toString()
        params["result_code"] = resultCode.toString()
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.socialResult(), params)
    }

    fun reportSocialError(config: SocialConfiguration, error: Throwable) {
        val params: MutableMap<String, String> = buildSocialParams(config)
        params["error"] = Log.getStackTraceString(error)
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.socialError(), params)
    }

    fun reportSocialAuthWithAccount(
        config: SocialConfiguration,
        account: MasterAccount,
        isRelogin: Boolean,
        socialAuthMethod: String
    ) {
        val params: MutableMap<String, String> = buildSocialParams(config)
        params["uid"] = account.uid.value.toString()
        // The relogin key is added only when true; false leaves it out instead of sending "false".
        if (isRelogin) {
            params["relogin"] = "true"
        }
        params["method"] = socialAuthMethod
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.socialAuthWithAccount(), params)
    }

    /**
     * With no hash set this sends an empty map; otherwise only session_hash.
     */
    fun reportEmptyEvent() {
        val params: MutableMap<String, String> = mutableMapOf()
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.emptyEvent(), params)
    }

    fun reportExceptionOne(exception: Exception) {
        val params: MutableMap<String, String> = mutableMapOf()
        params["error"] = Log.getStackTraceString(exception)
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.exception(), params)
    }

    fun reportEmptyNotice() {
        val params: MutableMap<String, String> = mutableMapOf()
        sendEvent(AnalyticsEvent.AuthEvent.SocialEvent.Kind.emptyNotice(), params)
    }

    fun reportSocialAuthMethod(config: SocialConfiguration, isRelogin: Boolean, socialAuthMethod: String) {
        val params: MutableMap<String, String> = buildSocialParams(config)
        if (isRelogin) {
            params["relogin"] = "true"
        }
        params["method"] = socialAuthMethod
        // Filed under AuthEvent rather than SocialEvent, though built from the same social params
        // as the social reporters above.
        sendEvent(AnalyticsEvent.AuthEvent.Kind.socialAuthMethod(), params)
    }

    fun reportActivityStart(config: SocialConfiguration) {
        // The subtype-only map goes straight through, so the event carries subtype and, when set,
        // session_hash.
        sendEvent(AnalyticsEvent.ActivityEvent.Kind.activityStart(), buildSocialParams(config))
    }

    fun reportActivityError(config: SocialConfiguration, error: Throwable) {
        // apply sets the trace on the fresh map and returns that same map to sendEvent.
        val params: MutableMap<String, String> = buildSocialParams(config).apply {
            set("error", Log.getStackTraceString(error))
        }
        sendEvent(AnalyticsEvent.ActivityEvent.Kind.activityError(), params)
    }

    fun reportActivityRequest(config: SocialConfiguration, requestCode: Int) {
        val params: MutableMap<String, String> = buildSocialParams(config).apply {
            set("request_code", requestCode.toString())
        }
        sendEvent(AnalyticsEvent.ActivityEvent.Kind.activityRequest(), params)
    }

    fun reportActivityAccount(config: SocialConfiguration, account: MasterAccount) {
        val params: MutableMap<String, String> = buildSocialParams(config).apply {
            set("uid", account.uid.value.toString())
        }
        sendEvent(AnalyticsEvent.ActivityEvent.Kind.activityAccount(), params)
    }

    fun reportActivityResult(config: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val params: MutableMap<String, String> = buildSocialParams(config).apply {
            set("request_code", requestCode.toString())
            set("result_code", resultCode.toString())
        }
        sendEvent(AnalyticsEvent.ActivityEvent.Kind.activityResult(), params)
    }

    fun reportActivityEvent(config: SocialConfiguration) {
        sendEvent(AnalyticsEvent.ActivityEvent.Kind.activityEvent(), buildSocialParams(config))
    }

    fun reportMasterAccount(account: MasterAccount) {
        // Account types 6 and 12 take their subtype from the provider tables
        val subtype = when {
            account.primaryAliasType == 6 -> AuthAnalyticsReporter2.socialProviderNames[account.socialProviderCode]
            account.primaryAliasType == 12 -> AuthAnalyticsReporter2.mailProviderNames[account.socialProviderCode]
            else -> "login"
        }
        // Unlike the social reporters, this event skips buildSocialParams and sets subtype itself,
        // with fromLoginSDK fixed to "false".
        val params: MutableMap<String, String> = mutableMapOf()
        params["fromLoginSDK"] = "false"
        params["subtype"] = subtype ?: "other"
        params["uid"] = account.uid.value.toString()
        sendEvent(AnalyticsEvent.AuthEvent.Kind.masterAccount(), params)
    }
}
