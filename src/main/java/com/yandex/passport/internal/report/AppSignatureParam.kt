/*
 * Report param named app_signature whose value the caller supplies.
 */
package com.yandex.passport.internal.report

internal class AppSignatureParam(override val value: String) : ReportParam {
    override val name: String = "app_signature"
}
