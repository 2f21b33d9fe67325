package unnamed

import com.yandex.passport.internal.report.EventReporter

/**
 * Events of the loading of an authorization URL (a web page opened signed in as an account): its
 * start, the track of a success and the error of a failure, each with the account's uid and the
 * extra params of the page. Nothing is sent while this area's reporting is off.
 */
internal class GetAuthorizationUrlReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : BaseEventController(eventReporter) {

    override fun isEnabled(): Boolean = feature.isGetAuthorizationUrlReportingEnabled

    fun reportStart(uid: String, extraParams: Map<String, Any?>?) {
        report(GetAuthorizationUrlEvent.Started, UidValue(uid), ExtraParams(extraParams))
    }

    fun reportSuccess(uid: String, extraParams: Map<String, Any?>?, trackId: String?) {
        report(GetAuthorizationUrlEvent.Success, UidValue(uid), ExtraParams(extraParams), HashedTrackParam(trackId))
    }

    fun reportFailure(error: String, uid: String, extraParams: Map<String, Any?>?) {
        report(GetAuthorizationUrlEvent.Error, ErrorParam(error), UidValue(uid), ExtraParams(extraParams))
    }

    object GetAuthorizationUrlEvent : PathSegment(value = "get_authorization_url") {
        object Started : PathSegment(GetAuthorizationUrlEvent, "started")
        object Success : PathSegment(GetAuthorizationUrlEvent, "success")
        object Error : PathSegment(GetAuthorizationUrlEvent, "error")
    }

    private class UidValue(uid: String) : Attribute {
        override val name: String = "uid"
        override val value: String = uid
    }

    /** The page's extra params as name=value pairs; none is an empty value. */
    private class ExtraParams(extraParams: Map<String, Any?>?) : Attribute {
        override val name: String = "extra_params"
        override val value: String = extraParams.orEmpty().entries.joinToString(",") { "${it.key}=${it.value}" }
    }
}
