package unnamed

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.reporters.BaseReporter

/**
 * Reporter of the push-subscription events; the process component hands it to the push
 * subscriber, the subscription manager and the notification helper. No event of it is sent in
 * this build: none of its callers reports one yet.
 */
internal class PushReporter(
    eventReporter: EventReporter,
    val feature: ReportingFeature
) : BaseReporter(eventReporter)
