/*
 * Groups the client id, secret, environment and display name, each of which may be null.
 */
package com.yandex.passport.api

/**
 * Данные приложения.
 */
interface ClientCredentials {
    val clientId: String?

    val clientSecret: String?

    val environment: Environment?

    val displayName: String?
}
