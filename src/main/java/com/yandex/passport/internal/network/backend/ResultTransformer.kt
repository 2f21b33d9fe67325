/*
 * Maps call parameters and a decoded BackendResult to the final value. createDefault gives the
 * implementation that passes the response through or throws.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendResult

fun interface ResultTransformer<in P, in R, out T> {

    fun transform(
        params: P,
        result: BackendResult<R>
    ): T

    companion object {
        fun <P, T> createDefault(): ResultTransformer<P, T, T> {
            return DefaultResultTransformer()
        }
    }

}
