/*
 * Carries the fixed text authorization_pending, and its empty companion can hold extensions.
 */
package com.yandex.passport.api.exception

class AuthorizationPendingException : PassportException("authorization_pending") {
    companion object
}
