/*
 * Sends metrics events for the stages of an auth flow, each tagged with the uid and, where given,
 * the new state, the error, the returned url or a success flag; isEnabled follows the media
 * feature.
 */
package unnamed

public class AuthReporter(eventReporter: MetricaEventReporter, private val feature: MediaFeature) : BaseEventController(eventReporter) {
    public override fun isEnabled(): Boolean {
        return feature.isEnabled()
    }

    public fun reportStart(uid: Uid) {
        reportEvent(ChallengeKind.Challenge.CheckAgainFailed, uid)
    }

    public fun reportStateChanged(uid: Uid, state: AuthStateChange) {
        reportEventWithParams(ChallengeKind.Challenge.CheckState, UidParam(uid), AuthStateParam(state))
    }

    public fun reportFailure(uid: Uid, th: Throwable) {
        reportEventWithParams(ChallengeKind.Challenge.Error, UidParam(uid), ThrowableParam(th))
    }

    public fun reportResult(uid: Uid, webAuth: WebAuthController<Boolean>?) {
        reportEventWithParams(ChallengeKind.Challenge.Shown, UidParam(uid), UrlParam(if (webAuth != null) webAuth.returnUrl else CommonUrl.from("error://"), null))
    }

    public fun reportSuccess(uid: Uid, success: Boolean) {
        reportEventWithParams(ChallengeKind.Challenge.WebFinished, UidParam(uid), StringParam("success", success.toString()))
    }
}
