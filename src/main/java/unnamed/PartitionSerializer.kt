/*
 * Converts Partitions to and from a flat list of strings, one string per partition value.
 * serialize works through the generic Encoder collection API. deserialize reads the raw JSON tree
 * instead, so it works only with kotlinx JSON. For example, ["a","b"] decodes to Partitions
 * holding Partition("a") and Partition("b").
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.listSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonDecoder
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonPrimitive

object PartitionSerializer : KSerializer<Partitions> {

    override val descriptor: SerialDescriptor = listSerialDescriptor(
        PrimitiveSerialDescriptor("partition", PrimitiveKind.STRING)
    )

    override fun serialize(encoder: Encoder, value: Partitions) {
        with(descriptor) {
            // The collection is opened with the element count up front. Each value is written as a
            // string element at its index, and then the structure is closed with the same list
            // descriptor.
            encoder.beginCollection(
                this,
                value.count()
            ).apply {
                value.forEachIndexed { index, partition ->
                    encodeStringElement(
                        descriptor,
                        index,
                        partition.value
                    )
                }
                endStructure(this@with)
            }
        }
    }

    override fun deserialize(decoder: Decoder): Partitions {
        // Throws IllegalArgumentException for non-JSON decoders. Input that is not an array, or
        // that has non-primitive elements, throws when jsonArray or jsonPrimitive is accessed.
        require(decoder is JsonDecoder)

        return Partitions(
            decoder.decodeJsonElement()
                .jsonArray
                .map { it.jsonPrimitive.content }
                .map { Partition(it) }
        )
    }
}
