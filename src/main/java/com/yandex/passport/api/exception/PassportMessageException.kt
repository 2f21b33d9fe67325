/*
 * A PassportException that carries any message its caller supplies.
 */
package com.yandex.passport.api.exception

class PassportMessageException(message: String) : PassportException(message)
