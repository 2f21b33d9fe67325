package com.yandex.passport.api.exception

/**
 * Общее исключение для методов библиотеки.
 */
abstract class PassportException : Exception {
    /**
     * This is abstract, so a subclass must be thrown; each instance takes either a message or a
     * cause, never both.
     */
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
