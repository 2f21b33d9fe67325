package com.yandex.passport.api.exception

/**
 * The data given to a method was rejected; the message says which.
 */
class InvalidDataException(message: String) : PassportException(message)
