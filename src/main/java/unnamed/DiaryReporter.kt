package unnamed

import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.reporters.BaseReporter

/**
 * Reporter of the method diary (the record of API calls and their upload). No event of it is sent
 * in this build: nothing reports one yet.
 */
internal class DiaryReporter(eventReporter: EventReporter) : BaseReporter(eventReporter)
