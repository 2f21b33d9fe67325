/*
 * Adapts a data serializer so that decoding yields the data already wrapped in BackendResult.Ok,
 * and encoding writes only the wrapped response. The descriptor is shared, so formats see the same
 * shape as the plain data.
 */
package com.yandex.passport.common.network

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class ResponseSerializer<T>(
    private val dataSerializer: KSerializer<T>
) : KSerializer<BackendResult.Ok<T>> {
    override val descriptor: SerialDescriptor = dataSerializer.descriptor

    override fun deserialize(decoder: Decoder): BackendResult.Ok<T> = BackendResult.Ok(dataSerializer.deserialize(decoder))

    override fun serialize(encoder: Encoder, value: BackendResult.Ok<T>) = dataSerializer.serialize(encoder, value.response)
}
