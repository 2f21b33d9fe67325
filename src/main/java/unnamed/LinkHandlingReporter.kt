package unnamed

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.reporters.BaseReporter

/**
 * Reporter of the links the sign-in part handles (the links-handling screen). No event of it is
 * sent in this build: nothing reports one yet.
 */
internal class LinkHandlingReporter(eventReporter: EventReporter) : BaseReporter(eventReporter)
