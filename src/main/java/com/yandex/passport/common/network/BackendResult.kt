/*
 * Models a backend reply as either a parsed response payload or a list of backend errors, picked
 * during decoding by BackendResultSerializer.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.Serializable

@Serializable(with = BackendResultSerializer::class)
sealed class BackendResult<out T> {
    @Serializable(with = ResponseSerializer::class)
    data class Ok<T>(
        val response: T
    ): BackendResult<T>()

    @Serializable
    data class Error<T>(
        val errors: List<BackendError>
    ): BackendResult<T>()
}
