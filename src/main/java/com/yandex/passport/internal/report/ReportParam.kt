/*
 * A named string value attached to a reported event.
 */
package com.yandex.passport.internal.report

internal interface ReportParam {
    val name: String
    val value: String
}
