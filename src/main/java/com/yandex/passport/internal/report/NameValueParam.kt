/*
 * A param whose name and value are both given by the caller.
 */
package com.yandex.passport.internal.report

internal class NameValueParam(override val name: String, override val value: String) : ReportParam
