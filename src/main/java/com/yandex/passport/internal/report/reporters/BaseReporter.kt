/*
 * Base for reporters that gives subclasses two ReportEvent extensions forwarding to the shared
 * EventReporter: one takes any list of parameters, the other takes a uid alone.
 */
package com.yandex.passport.internal.report.reporters

import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.report.EventReporter
import com.yandex.passport.internal.report.ReportEvent
import com.yandex.passport.internal.report.ReportParam
import com.yandex.passport.internal.report.UidParam
import com.yandex.passport.internal.report.reportEvent
import com.yandex.passport.internal.report.reportEvents

internal abstract class BaseReporter(val eventReporter: EventReporter) {

    fun ReportEvent.reportEvent(vararg params: ReportParam) {
        // The vararg params reach reportEvents as a list, in call order.
        eventReporter.reportEvents(this, params.toList())
    }

    fun ReportEvent.reportUidEvent(uid: PassportUid) {
        eventReporter.reportEvent(this, UidParam(uid))
    }

}
