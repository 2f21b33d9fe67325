package unnamed

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ReportEvent
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.reportEvents

/**
 * Base of the reporters whose events are PathSegment trees with Attribute params: each event goes
 * to the sign-in event reporter (report/EventReporter) under its dotted path, with the common
 * params added there. A reporter whose area is switched off (isEnabled) sends nothing.
 */
abstract class BaseEventController internal constructor(private val eventReporter: EventReporter) {

    open fun isEnabled(): Boolean = true

    fun report(event: PathSegment, vararg params: Attribute) = reportParams(event, params.asList())

    /** Like report, but an attribute without a value (isNotBlank false) is left out. */
    fun reportWithAttributes(event: PathSegment, vararg attributes: Attribute) =
        reportParams(event, attributes.filter { it.isNotBlank })

    fun reportParams(event: PathSegment, params: List<Attribute>) {
        if (!isEnabled()) return
        eventReporter.reportEvents(PathEvent(event), params.map { AttributeParam(it) })
    }

    private class PathEvent(segment: PathSegment) : ReportEvent(value = segment.toString())

    private class AttributeParam(attribute: Attribute) : ReportParam {
        override val name: String = attribute.name
        override val value: String = attribute.value.orEmpty()
    }
}
