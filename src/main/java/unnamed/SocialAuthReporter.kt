/*
 * Turns social-login, activity and account steps into analytics reports. Each public method builds
 * a fresh string map of parameters, usually starting with a provider subtype from EventReporter,
 * and passes it with an event from AnalyticsEvents to sendEvent. sendEvent appends the current
 * sessionHash when one is set and forwards everything to the tracker. sessionHash is the only
 * shared state, so reports sent before it is assigned carry no session_hash entry.
 */
package unnamed

import android.util.Log

class SocialAuthReporter(
    private val tracker: AnalyticsTrackerWrapper
) {


    /**
     * Assigned from inside the module and read on every send, so a change affects only events
     * reported afterwards.
     */
    internal var sessionHash: String? = null

    fun reportSocialResult(socialConfiguration: SocialConfiguration,
                           requestCode: Int,
                           resultCode: Int) {
        val parameters = mutableMapOf<String, String>().apply {
            // The second argument to subtypeFor is true for MAIL_OAUTH and MAIL_PASSWORD
            // configurations and false for SOCIAL ones. Request and result codes are sent as
            // decimal strings.
            put("subtype", EventReporter.subtypeFor(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.AuthType.SOCIAL))
            put("request_code", requestCode.toString())
            put("result_code", resultCode.toString())
        }

        sendEvent(AnalyticsEvents.socialEvents.socialResult(), parameters)
    }

    /**
     * Mutates the caller's map before reporting, so any existing session_hash entry would be
     * overwritten by the current hash.
     */
    private fun sendEvent(event: AnalyticsEvents.Event, parameters: MutableMap<String, String>) {
        sessionHash?.let { hash -> parameters["session_hash"] = hash }
        tracker.report(event, parameters)
    }

    /**
     * Reports an account with fromLoginSDK fixed to false and its uid rendered as a string. Type
     * code 6 looks the account key up in EventReporter's social subtype table and 12 in the
     * mailish one. Any other code, for example 1, reports the subtype as login.
     */
    fun reportMasterAccount(masterAccount: MasterAccount) {
        // 6: social account, 12: mailish account
        val subtype = when (masterAccount.typeCode) {
            6 -> EventReporter.socialSubtypes().get(masterAccount.key)
            12 -> EventReporter.mailSubtypes().get(masterAccount.key)
            else -> "login"
        }

        val parameters = mutableMapOf<String, String>().apply {
            put("fromLoginSDK", "false")
            put("subtype", subtype)
            put("uid", masterAccount.uid.value.toString())
        }

        sendEvent(AnalyticsEvents.masterEvents.masterAccount(), parameters)
    }

    fun reportSocialOpened(socialConfiguration: SocialConfiguration) {
        val parameters = mutableMapOf<String, String>()
            .apply { put("subtype", EventReporter.subtypeFor(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.AuthType.SOCIAL)) }

        sendEvent(AnalyticsEvents.socialEvents.socialOpened(), parameters)
    }

    fun reportSocialError(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val parameters = mutableMapOf<String, String>().apply {
            put("subtype", EventReporter.subtypeFor(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.AuthType.SOCIAL))
            // The throwable's stack trace text, as produced by Log, becomes the error value.
            put("error", Log.getStackTraceString(throwable))
        }

        sendEvent(AnalyticsEvents.socialEvents.socialError(), parameters)
    }

    /**
     * The only parameter this event can carry is session_hash.
     */
    fun reportPing() {
        val parameters = mutableMapOf<String, String>()

        sendEvent(AnalyticsEvents.socialEvents.ping(), parameters)
    }

    /**
     * Unlike the social reports, this carries no subtype, only the exception's stack trace.
     */
    fun reportException(e: Exception) {
        val parameters = mutableMapOf<String, String>().apply {
            put("error", Log.getStackTraceString(e))
        }

        sendEvent(AnalyticsEvents.socialEvents.exception(), parameters)
    }

    fun reportUnknown() {
        val parameters = mutableMapOf<String, String>()

        sendEvent(AnalyticsEvents.socialEvents.unknown(), parameters)
    }

    fun reportRequestCode(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val parameters = mutableMapOf<String, String>().apply {
            put("subtype", EventReporter.subtypeFor(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.AuthType.SOCIAL))
            put("request_code", requestCode.toString())
        }

        sendEvent(AnalyticsEvents.socialEvents.requestCode(), parameters)
    }

    fun reportAuthStarted(socialConfiguration: SocialConfiguration, relogin: Boolean, socialAuthMethod: String) {
        val parameters = mutableMapOf<String, String>().apply {
            put("subtype", EventReporter.subtypeFor(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.AuthType.SOCIAL))
            // relogin is added only when true; a false value omits the key instead of sending
            // false.
            if (relogin) put("relogin", "true")
            put("method", socialAuthMethod)
        }

        sendEvent(AnalyticsEvents.masterEvents.authStarted(), parameters)
    }

    fun reportMasterAuth(socialConfiguration: SocialConfiguration, masterAccount: MasterAccount, relogin: Boolean, socialAuthMethod: String) {
        val parameters = mutableMapOf<String, String>().apply {
            put("subtype", EventReporter.subtypeFor(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.AuthType.SOCIAL))
            put("uid", masterAccount.uid.value.toString())
            if (relogin) put("relogin", "true")
            put("method", socialAuthMethod)
        }

        // Although it carries master-account data, this goes out as a socialEvents event, while
        // reportAuthStarted uses masterEvents.
        sendEvent(AnalyticsEvents.socialEvents.masterAuth(), parameters)
    }

    /**
     * Same parameters as reportSocialResult, but reported under the activity event group.
     */
    fun reportActivityResult(socialConfiguration: SocialConfiguration, requestCode: Int, resultCode: Int) {
        val parameters = createBaseParams(socialConfiguration).apply {
            put("request_code", requestCode.toString())
            put("result_code", resultCode.toString())
        }

        sendEvent(AnalyticsEvents.activityEvents.activityResult(), parameters)
    }

    fun reportActivityStarted(socialConfiguration: SocialConfiguration) {
        val parameters = createBaseParams(socialConfiguration)
        sendEvent(AnalyticsEvents.activityEvents.activityStarted(), parameters)
    }

    fun reportActivityError(socialConfiguration: SocialConfiguration, throwable: Throwable) {
        val parameters = createBaseParams(socialConfiguration).apply {
            put("error", Log.getStackTraceString(throwable))
        }

        sendEvent(AnalyticsEvents.activityEvents.activityError(), parameters)
    }


    fun reportActivityRequest(socialConfiguration: SocialConfiguration, requestCode: Int) {
        val parameters = createBaseParams(socialConfiguration).apply {
            put("request_code", requestCode.toString())
        }

        sendEvent(AnalyticsEvents.activityEvents.activityRequest(), parameters)
    }

    fun reportActivityFinished(socialConfiguration: SocialConfiguration) {
        val parameters = createBaseParams(socialConfiguration)

        sendEvent(AnalyticsEvents.activityEvents.activityFinished(), parameters)
    }

    fun reportActivityUid(socialConfiguration: SocialConfiguration, masterAccount: MasterAccount) {
        val parameters = createBaseParams(socialConfiguration).apply {
            put("uid", masterAccount.uid.value.toString())
        }

        sendEvent(AnalyticsEvents.activityEvents.activityUid(), parameters)
    }

    /**
     * Returns a new map holding only the subtype, the starting point for every activity report.
     * Each call builds a fresh map, so callers can add keys without affecting each other.
     */
    private fun createBaseParams(socialConfiguration: SocialConfiguration) = mutableMapOf<String, String>().apply {
        put("subtype", EventReporter.subtypeFor(socialConfiguration.providerCode, socialConfiguration.type != SocialConfiguration.AuthType.SOCIAL))
    }
}
