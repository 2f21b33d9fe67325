/*
 * Reports a Result as a result param: success goes through convert, while failure becomes "error:"
 * plus the message, for example "error:null" when the message is null.
 */
package com.yandex.passport.internal.report

internal class ResultParam<T>(result: Result<T>, private val convert: (T) -> String) : ReportParam {
    override val name: String = "result"
    override val value: String = result.exceptionOrNull().let { exception ->
        if (exception == null) convert(result.getOrThrow()) else "error"+":"+exception.message
    }
}
