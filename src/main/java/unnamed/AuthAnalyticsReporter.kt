/*
 * Sends token analytics events through the inherited report call of BaseEventController. Each
 * event pairs a token path or token state with parameters such as uid, error, hashed track, source
 * and login SDK flag. isEnabled hands the MediaFeature token-reporting flag to the base class. The
 * drop and revoke methods also write a debug log line when PassportLogger is enabled.
 */
package unnamed

class AuthAnalyticsReporter internal constructor(
    eventReporter: MetricaEventReporter,
    private val feature: MediaFeature
): BaseEventController(eventReporter) {
    override fun isEnabled(): Boolean = feature.isTokenReportingEnabled()

    /**
     * Always adds the reason, which place derives from configValue. The uid entry is added only
     * when a uid is given, so a null uid yields an event with the reason alone.
     */
    fun reportPlaceEvent(place: UsageEventType, uid: Uid?, configValue: String? = null) {
        val authorityAttribute = ReasonValue(place.reason(configValue))
        val uidAttribute = mutableListOf<EventParam>(authorityAttribute)
        if (uid != null) {
            uidAttribute += UidEntry(uid)
        }
        // The spread operator passes the list as report's vararg parameters.
        report(TokenEventPath.TokenDropped, *uidAttribute.toTypedArray())
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.DEBUG, null, place.logMessage())
        }
    }

    fun reportUid(uid: String) {
        report(ClientTokenState.TokenReceivedState.TokenReceivedSuccessState, UidAttribute(uid))
    }

    /**
     * A missing uid is sent as the literal string null, not as an absent parameter.
     */
    fun reportError(error: String) {
        reportErrorWithUid(error, "null")
    }

    fun reportErrorWithUid(error: String, uid: String) {
        report(ClientTokenState.TokenReceivedState.TokenReceivedErrorState, ErrorParam(error), UidAttribute(uid))
    }

    /**
     * The login SDK flag is fixed to false here, as in the social and browser events; only
     * reportAnalyticsSource takes it from AnalyticFrom.
     */
    fun reportAuthFailure(trackId: String?, from: String, error: String) {
        report(
            TokenEventPath.TokenReceivedError,
                ErrorParam(error),
                HashedTrackParam(trackId),
                FromParam(from),
                LoginSdkEntry("false")
        )
    }

    fun reportAnalyticsSource(uid: String, analyticsFromValue: AnalyticFrom) {
        report(
            TokenEventPath.TokenReceivedSuccess,
                UidAttribute(uid),
                FromParam(analyticsFromValue.fromValue()),
                LoginSdkEntry(analyticsFromValue.loginSdkValue())
        )
    }

    fun reportSocialEvent(trackId: String?, from: String) {
        report(
            TokenEventPath.TokenReceivedSuccess,
                HashedTrackParam(trackId),
                FromParam(from),
                LoginSdkEntry("false")
        )
    }

    fun reportBrowserEvent(trackId: String?, from: String) {
        report(
            TokenEventPath.TokenReceivedStarted,
                HashedTrackParam(trackId),
                FromParam(from),
                LoginSdkEntry("false")
        )
    }

    /**
     * Unlike reportPlaceEvent, the uid is required, and the logged text is the reason itself
     * rather than a separate log message.
     */
    fun reportPlace(place: MasterTokenRevokePlace, uid: Uid) {
        report(
            TokenEventPath.TokenRevoked,
                ReasonValue(place.reason()),
                UidEntry(uid)
        )
        if (PassportLogger.isEnabled) {
            PassportLogger.log(LogLevel.DEBUG, null, place.reason())
        }
    }
}
