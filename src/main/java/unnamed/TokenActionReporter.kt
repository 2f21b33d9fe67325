package unnamed

import com.yandex.passport.internal.analytics.AnalyticsFromValue
import com.yandex.passport.internal.report.EventReporter

/**
 * Events of the actions on an account's master token (x-token): a client token got with it or the
 * error of that, and the account made of a new one with the source of the sign-in. Nothing is sent
 * while this area's reporting is off.
 */
internal class TokenActionReporter(
    eventReporter: EventReporter,
    private val feature: ReportingFeature
) : BaseEventController(eventReporter) {

    override fun isEnabled(): Boolean = feature.isXTokenActionReportingEnabled

    /** A client token was got with the master token of the account. */
    fun reportUid(uid: String) {
        report(TokenActionEvent.ClientToken.Success, UidValue(uid))
    }

    fun reportErrorWithUid(error: String, uid: String) {
        report(TokenActionEvent.ClientToken.Error, ErrorParam(error), UidValue(uid))
    }

    /** The account of a new master token was stored; [analyticsFromValue] is where the sign-in came from. */
    fun reportAnalyticsSource(uid: String, analyticsFromValue: AnalyticsFromValue) {
        report(TokenActionEvent.AccountAdded, UidValue(uid), FromValue(analyticsFromValue.fromValue))
    }

    object TokenActionEvent : PathSegment(value = "x_token_action") {
        object ClientToken : PathSegment(TokenActionEvent, "client_token") {
            object Success : PathSegment(ClientToken, "success")
            object Error : PathSegment(ClientToken, "error")
        }
        object AccountAdded : PathSegment(TokenActionEvent, "account_added")
    }

    private class UidValue(uid: String) : Attribute {
        override val name: String = "uid"
        override val value: String = uid
    }

    private class FromValue(from: String) : Attribute {
        override val name: String = "from"
        override val value: String = from
    }
}
