package com.yandex.passport.api.exception

/** An account could not be read or stored. */
class PassportAccountException : PassportException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
