/*
 * Runs an API method, wrapping its outcome in a Result.
 */
package com.yandex.passport.internal.methods.performer

import com.yandex.passport.internal.methods.ApiMethod2

interface MethodPerformer2<T, V : ApiMethod2<T>> {
    fun performMethod(method: V): Result<T>
}
