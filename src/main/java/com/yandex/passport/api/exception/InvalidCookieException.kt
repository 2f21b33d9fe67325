/*
 * A fixed-message exception stating that the specified cookie is invalid.
 */
package com.yandex.passport.api.exception

class InvalidCookieException : PassportException("The specified cookie is invalid.")
