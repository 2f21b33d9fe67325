/*
 * Shortcuts that build EventData from one event plus one or several params and pass it to report.
 */
package com.yandex.passport.internal.report

internal fun EventReporter.reportEvent(event: ReportEvent, param: ReportParam) {
    val eventData = EventData.EventDataBuilder(event).apply {
        addParam(param)
    }.build()
    report(eventData)
}

/**
 * An empty params iterable still reports the event, with only the common params.
 */
internal fun EventReporter.reportEvents(event: ReportEvent, params: Iterable<ReportParam>) {
    val eventData = EventData.EventDataBuilder(event).apply {
        params.forEach {
            addParam(it)
        }

    }.build()
    report(eventData)
}
