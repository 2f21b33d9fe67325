package com.yandex.passport.api.limited

/**
 * What a limited (one-time password) token is resolved from.
 */
interface LimitedArguments {
    val uid: String
    val isTeam: Boolean
    val pin: String
    val secret: String
    val timestamp: Long?
}
