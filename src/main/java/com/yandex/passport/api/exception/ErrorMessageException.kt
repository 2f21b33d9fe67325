package com.yandex.passport.api.exception

/**
 * @param message текст сообщения
 */
class ErrorMessageException(message: String) : PassportException(message)
