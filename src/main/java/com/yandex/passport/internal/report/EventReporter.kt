/*
 * Turns EventData into a name-to-value map, merged with the common params, and hands it to the
 * Reporter.
 */
package com.yandex.passport.internal.report

internal class EventReporter(
    private val reporter: Reporter,
    private val commonParamsProvider: CommonParamsProvider
) {
    /**
     * associateBy keeps the last value per name, so a common param overrides an event param with
     * the same name.
     */
    private fun collectParams(eventData: EventData) =
        (eventData.params + commonParamsProvider.params) // eventData.params, and common params
            .associateBy({ it.name }, { it.value })


    fun report(eventData: EventData) {
        reporter.report(eventData.event.toString(), collectParams(eventData))
    }

    fun reportFailedMethod(method: String) {
        report(EventData.EventDataBuilder(FailedMethodEvent).apply { addParam(NameValueParam("method", method)) }.build())
    }
}
