package com.yandex.messaging.network

import unnamed.ApiError

/**
 * The outcome of one MessengerApi call awaited by the suspend calls of AuthorizedApiCallsExtensions:
 * the answer ([value]) or what went wrong ([error]). (unnamed.ApiResult is the sign-in's result of
 * the same name, with OkResult/ErrorResult; the two are different classes.)
 */
class ApiResult<out T, out E : ApiError> private constructor(
    val value: T?,
    val error: E?,
) {
    fun getOrNull(): T? = value

    fun valueOrNull(): T? = value

    override fun toString(): String = if (error == null) "ApiResult(value=$value)" else "ApiResult(error=${error.message})"

    companion object {
        fun <T> success(value: T): ApiResult<T, Nothing> = ApiResult(value, null)

        fun <E : ApiError> failure(error: E): ApiResult<Nothing, E> = ApiResult(null, error)
    }
}
