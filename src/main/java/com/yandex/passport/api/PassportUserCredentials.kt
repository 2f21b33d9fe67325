package com.yandex.passport.api

/** A user's login and password in an environment (for signing in without a screen). */
interface PassportUserCredentials {
    val environment: Environment
    val login: String
    val password: String
    val avatarUrl: String?
}
