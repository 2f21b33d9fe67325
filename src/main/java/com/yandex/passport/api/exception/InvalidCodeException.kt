/*
 * A fixed-message exception stating that the specified code is invalid.
 */
package com.yandex.passport.api.exception

class InvalidCodeException : PassportException("The specified code is invalid.")
