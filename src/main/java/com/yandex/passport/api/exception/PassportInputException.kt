package com.yandex.passport.api.exception

/** The input a screen or method was started with is missing or can't be read. */
class PassportInputException(message: String) : PassportException(message)
