/*
 * Transforms the payload of an Ok result; an Error result passes through with its errors
 * unchanged.
 */
package com.yandex.passport.common.network

public inline fun <T, V> BackendResult<T>.map(transform: (T) -> V): BackendResult<V> =
    when (this) {
        is BackendResult.Ok -> BackendResult.Ok(transform(response))
        is BackendResult.Error -> BackendResult.Error(errors)
    }
