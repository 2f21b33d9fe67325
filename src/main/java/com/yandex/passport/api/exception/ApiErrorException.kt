/*
 * An open base for API errors, built from either a message or a cause.
 */
package com.yandex.passport.api.exception

open class ApiErrorException : PassportException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
