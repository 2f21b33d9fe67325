/*
 * Forwards analytics events to the interactor once it is set; until then, events are dropped and
 * an error is logged.
 */
package unnamed

class InteractorEventRouter {

    var interactor: EventInteractor? = null

    fun sendEvent(event: AnalyticsEvent) {
        interactor?.handle(event) ?: run {
            if (PassportLogger.isEnabled) {
                PassportLogger.log(LogLevel.ERROR, null, "interactor is not ready")
            }
        }
    }
}
