/*
 * Turns a raw OkHttp Response into a BackendResult, which holds either a decoded response or a
 * list of backend errors.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.internal.network.exception.StatelessException
import java.io.IOException
import kotlinx.serialization.KSerializer
import okhttp3.Response

fun interface ResponseTransformer<out T> {

    @Throws(
        StatelessException::class,
        IOException::class
    )
    fun transform(response: Response): BackendResult<T>

    companion object {
        // Shortcut that decodes the response body as JSON through the given serializer.
        fun <T> fromSerializer(responseSerializer: KSerializer<T>): ResponseTransformer<T> {
            return SerializedResponseTransformer(
                responseSerializer = responseSerializer
            )
        }
    }
}
