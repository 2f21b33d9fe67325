/*
 * Serializes a UUID with kotlinx.serialization as its standard string form, described as a
 * primitive string named "uuid".
 */
package unnamed

import java.util.UUID
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

internal object UuidSerializer : KSerializer<UUID> {
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("uuid", PrimitiveKind.STRING)
    /**
     * UUID.fromString throws IllegalArgumentException for a malformed string, so decoding fails at
     * this point.
     */
    override fun deserialize(decoder: Decoder): UUID = UUID.fromString(decoder.decodeString())
    /**
     * Writes the 36-character hyphenated form, which fromString reads back to an equal UUID.
     */
    override fun serialize(encoder: Encoder, value: UUID) = encoder.encodeString(value.toString())
}
