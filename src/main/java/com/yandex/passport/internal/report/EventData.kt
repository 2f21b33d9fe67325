/*
 * Pairs an event with its params. The constructor is private, so instances come only from
 * EventDataBuilder, and iterating yields the params.
 */
package com.yandex.passport.internal.report

internal open class EventData private constructor(
    val event: ReportEvent,
    val params: List<ReportParam>
) : Iterable<ReportParam> {
    override fun iterator(): Iterator<ReportParam> = params.iterator()

    companion object

    class EventDataBuilder(private val event: ReportEvent) {
        private val params = mutableListOf<ReportParam>()

        fun addParam(param: ReportParam) {
            params += param
        }

        /**
         * build passes the builder's own list, so params added after build also show up in the
         * built EventData.
         */
        fun build() = EventData(event, params)
    }
}
