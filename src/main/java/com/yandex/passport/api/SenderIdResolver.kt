/*
 * Turns a given sender id into a non-null string chosen by the implementation.
 */
package com.yandex.passport.api

interface SenderIdResolver {
    fun resolveSenderId(senderId: String): String
}
