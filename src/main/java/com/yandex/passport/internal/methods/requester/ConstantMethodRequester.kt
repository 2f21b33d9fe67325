/*
 * Requester that ignores its parameters and always dispatches the same method instance given at
 * construction.
 */
package com.yandex.passport.internal.methods.requester

import com.yandex.passport.internal.methods.ApiMethod2

class ConstantMethodRequester<T, M : ApiMethod2<T>>(
    dispatcher: MethodDispatcher,
    private val method: M,
) : MethodRequester<Unit, T, M>(dispatcher) {
    override suspend fun createMethod(params: Unit) = method
}
