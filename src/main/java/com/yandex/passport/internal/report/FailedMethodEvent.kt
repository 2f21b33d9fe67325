package com.yandex.passport.internal.report

/**
 * A method of the provider failed; reported with the method's name.
 */
internal object FailedMethodEvent : ReportEvent(value = "failed_method")
