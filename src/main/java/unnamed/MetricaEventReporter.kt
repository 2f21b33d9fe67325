/*
 * Sends analytics events to the reporter only while the feature is enabled. It also writes a
 * verbose log entry when logging is on.
 */
package unnamed

internal class MetricaEventReporter(
    private val reporter: VoterEventListener,
    private val commonParamsProvider: ExperimentsItemsProvider,
    private val feature: MediaFeature
) {
    fun report(eventData: EventData) {
        if (!feature.isEnabled) return
        reporter.track(
            eventData.event.toString(),
            collectParams(eventData)
        )
        if (PassportLogger.isEnabled()) {
            PassportLogger.log(
                LogLevel.VERBOSE,
                "[METRICA EVENT]",
                "${eventData.event}: ${eventData.params.associate { it.name to it.value }}"
            )
        }
    }

    private fun collectParams(eventData: EventData): Map<String, String> {
        // Event params come first, and associate keeps the last pair for a duplicate name, so
        // common params win.
        return (eventData.params + commonParamsProvider.commonParams)
            .associate { it.name to it.value }
    }

    companion object
}
