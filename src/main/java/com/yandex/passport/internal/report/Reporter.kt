/*
 * Sink that receives an event name and its param map.
 */
package com.yandex.passport.internal.report

internal interface Reporter {
    fun report(event: String, paramsMap: Map<String, String>)
}
