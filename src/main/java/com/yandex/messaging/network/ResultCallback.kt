package com.yandex.messaging.network

import kotlinx.coroutines.CancellableContinuation
import unnamed.ApiError
import unnamed.MessengerApi
import kotlin.coroutines.resume

/**
 * Hands the answer of a MessengerApi call to the coroutine waiting for it: a success resumes it with
 * the value, an error status (for calls that report one) with [ApiError.HttpError], and the error
 * counts as handled. Nothing reaches a coroutine that is no longer active.
 */
class ResultCallback<T>(
    private val continuation: CancellableContinuation<ApiResult<T, ApiError>>,
) : MessengerApi.ErrorCallback<T> {

    override fun onSuccess(t: T) {
        if (continuation.isActive) {
            continuation.resume(ApiResult.success(t))
        }
    }

    override fun onError(code: Int): Boolean {
        if (continuation.isActive) {
            continuation.resume(ApiResult.failure(ApiError.HttpError(code)))
        }
        return true
    }
}
