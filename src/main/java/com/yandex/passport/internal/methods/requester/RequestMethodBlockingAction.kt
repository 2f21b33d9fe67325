/*
 * Each invocation wraps the fixed method in a fresh ConstantMethodRequester and returns the
 * dispatcher's Result for it.
 */
package com.yandex.passport.internal.methods.requester

import com.yandex.passport.internal.methods.ApiMethod2

class RequestMethodBlockingAction(
    private val dispatcher: MethodDispatcher,
    private val method: ApiMethod2<Any>,
) {
    suspend operator fun invoke(): Result<Any> = ConstantMethodRequester(dispatcher, method).requestMethod(Unit)
}
