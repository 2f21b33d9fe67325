/*
 * Lets an ErrorResult be encoded and decoded exactly as its inner error data. It reuses that
 * data's descriptor, serializes only errorResponse, and wraps each decoded value in a new
 * ErrorResult.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal class WrappedErrorSerializer<E : ErrorData>(
    private val errorDataSerializer: KSerializer<E>
) : KSerializer<ApiResult.ErrorResult<E>> {
    override val descriptor: SerialDescriptor = errorDataSerializer.descriptor

    override fun deserialize(decoder: Decoder): ApiResult.ErrorResult<E> {
        return ApiResult.ErrorResult(errorDataSerializer.deserialize(decoder))
    }

    override fun serialize(encoder: Encoder, value: ApiResult.ErrorResult<E>) {
        errorDataSerializer.serialize(encoder, value.errorResponse)
    }
}
