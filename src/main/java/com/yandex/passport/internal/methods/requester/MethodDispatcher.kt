package com.yandex.passport.internal.methods.requester

import com.yandex.passport.internal.methods.ApiMethod2
import unnamed.ProviderCaller

/**
 * The client side of the provider protocol: a method travels as its name and argument bundle, its
 * result (or the throwable it failed with) comes back in the result bundle.
 */
class MethodDispatcher(private val caller: ProviderCaller) {

    fun <T> dispatchBlocking(method: ApiMethod2<T>): Result<T> = runCatching {
        caller.call(method.method.name, null, method.toBundle())
            ?: throw IllegalStateException("No provider answered ${method.method}")
    }.fold(onSuccess = { method.fromBundle(it) }, onFailure = { Result.failure(it) })

    suspend fun <T> dispatch(method: ApiMethod2<T>): Result<T> = dispatchBlocking(method)
}
