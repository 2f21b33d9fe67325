/*
 * Credentials of an OAuth client; only redirectUri may be null.
 */
package com.yandex.passport.api

interface OAuthClient {
    val clientId: String
    val label: String
    val clientSecret: String
    val redirectUri: String?
}
