/*
 * Carries the fixed text invalid_token as its message.
 */
package com.yandex.passport.api.exception

class InvalidTokenException : PassportException("invalid_token")
