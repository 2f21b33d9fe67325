/*
 * Parses a raw response into an ApiResult, with factories that build serializer-backed parsers.
 */
package unnamed

import java.io.IOException
import kotlinx.serialization.KSerializer

internal interface ResponseParser<T : Any, E : ErrorData> {
    @Throws(IOException::class, ResponseParseException::class)
    fun parseResponse(response: RawResponse): ApiResult<T, E>

    companion object {
        // Error bodies use the default ErrorData.Errors serializer, so callers supply only the
        // success type.
        fun <T : Any> createParser(
            responseSerializer: KSerializer<T>
        ): ResponseParser<T, ErrorData.Errors> {
            return SerializedResponseParser(responseSerializer, ErrorData.Errors.serializer())
        }

        // For error bodies with their own shape, the caller passes the matching ErrorData
        // serializer.
        fun <T : Any, E : ErrorData> createParserWithErrors(
            responseSerializer: KSerializer<T>,
            errorDataSerializer: KSerializer<E>
        ): ResponseParser<T, E> {
            return SerializedResponseParser(responseSerializer, errorDataSerializer)
        }
    }
}
