/*
 * Sends parse errors, update errors carrying the throwable's details, and update successes
 * carrying the server date as experiment events. isEnabled is taken from the given feature, and a
 * null server date is sent as "0".
 */
package unnamed

class ReplyEventReporter(eventReporter: MetricaEventReporter, @JvmField val feature: MediaFeature) : BaseEventController(eventReporter) {

    fun reportFailure(reason: String) {
        report(ExperimentEvents.ParseError, ReasonValue(reason))
    }

    fun reportException(throwable: Throwable) {
        report(ExperimentEvents.UpdateError, ErrorDetails(throwable), ThrowableInfo(throwable))
    }

    fun reportServerDate(serverTimestamp: String?) {
        report(ExperimentEvents.UpdateSuccess, NameValueParam("server_date", serverTimestamp ?: "0"))
    }

    override val isEnabled: Boolean
        get() {
            return feature.isEnabled()
        }
}
