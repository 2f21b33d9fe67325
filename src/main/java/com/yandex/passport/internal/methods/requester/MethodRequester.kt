/*
 * Subclasses build a method from parameters; requestMethod creates it and returns the dispatcher's
 * Result for it.
 */
package com.yandex.passport.internal.methods.requester

import com.yandex.passport.internal.methods.ApiMethod2

abstract class MethodRequester<P, T, M : ApiMethod2<T>>(
    val dispatcher: MethodDispatcher,
) {
    abstract suspend fun createMethod(params: P): M

    suspend fun requestMethod(params: P): Result<T> = dispatcher.dispatch(createMethod(params))
}
