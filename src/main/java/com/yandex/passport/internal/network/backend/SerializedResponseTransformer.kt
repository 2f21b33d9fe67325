/*
 * Reads the whole response body as a string and decodes it with the shared Json, wrapping the
 * given serializer in BackendResultSerializer.
 */
package com.yandex.passport.internal.network.backend

import com.yandex.passport.common.network.BackendResult
import com.yandex.passport.common.network.BackendResultSerializer
import com.yandex.passport.common.network.readString
import java.io.IOException
import kotlinx.serialization.KSerializer
import okhttp3.Response

class SerializedResponseTransformer<out TResponse>(
    private val responseSerializer: KSerializer<TResponse>
) : ResponseTransformer<TResponse> {

    @Throws(IOException::class)
    override fun transform(response: Response): BackendResult<TResponse> {
        val responseStr = response.readString()
        // Malformed JSON makes decodeFromString throw, and inside BackendUseCase that ends as a
        // failed Result.
        val result = JsonHolder.json.decodeFromString(
            BackendResultSerializer(responseSerializer),
            responseStr
        )
        return result
    }
}
