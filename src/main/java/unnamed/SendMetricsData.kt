/*
 * Carries a metrics event as an identifier plus string-to-string parameters, with a custom
 * kotlinx.serialization serializer. serialize opens a structure and lets writeSelf write both
 * fields. deserialize reads the fields either in declared order or by element index, records which
 * ones arrived in a bitmask, and throws if either is missing.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.UnknownFieldException
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

@Serializable(SendMetricsData.SendMetricsDataSerializer::class)
data class SendMetricsData(
    val identifier: String,
    val params: Map<String, String>
) {
    object SendMetricsDataSerializer : GeneratedSerializer<SendMetricsData> {
        override val descriptor: SerialDescriptor =
            PluginGeneratedSerialDescriptor("com.yandex.passport.sloth.command.data.SendMetricsData", this, 2).apply {
                addElement("identifier", false)
                // The serial name differs from the property params, so encoded data uses the key
                // parameters.
                addElement("parameters", false)
            }

        /**
         * Element indexes 0 and 1 must match the order of the addElement calls in descriptor.
         */
        final fun writeSelf(self: SendMetricsData, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.identifier)
            output.encodeSerializableElement(
                serialDesc,
                1,
                MapSerializer(String.serializer(), String.serializer()),
                self.params
            )
        }

        /**
         * The order must match the element indexes, so each child serializer lines up with its
         * field in the descriptor.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf<KSerializer<*>>(
                String.serializer(), MapSerializer(String.serializer(),
                    String.serializer()
                )
            )
        }

        override fun deserialize(decoder: Decoder): SendMetricsData {
            val desc = descriptor
            val input = decoder.beginStructure(desc)
            var available = 0
            var identifier: String? = null
            var parameters: Map<String, String>? = null
            // The decoder chooses sequential mode when it promises every element in declared
            // order, so both fields are read directly without index lookups.
            if (input.decodeSequentially()) {
                identifier = input.decodeStringElement(desc, 0)
                parameters = input.decodeSerializableElement(
                    desc,
                    1,
                    MapSerializer(String.serializer(), String.serializer()),
                    null
                )
                // Sets both bits, 1 for identifier and 2 for parameters, so the required-field
                // check below passes.
                available = 3
            } else {
                // Otherwise the decoder names the next element each time, in any order, until it
                // returns DECODE_DONE.
                mainloop@ while (true) {
                    when (val idx = input.decodeElementIndex(desc)) {
                        CompositeDecoder.DECODE_DONE -> break@mainloop
                        0 -> {
                            identifier = input.decodeStringElement(desc, 0)
                            available = available or 1
                        }
                        1 -> {
                            // Any map decoded earlier for this element is passed to the serializer
                            // as the previous value when the key repeats.
                            parameters = input.decodeSerializableElement(
                                desc,
                                1,
                                MapSerializer(String.serializer(), String.serializer()),
                                parameters
                            )
                            available = available or 2
                        }
                        else -> throw UnknownFieldException(idx)
                    }
                }
            }
            input.endStructure(desc)
            // Both fields are required
            if ((available and 3) != 3) {
                // Example: if only identifier was seen, available is 1, and 1 and 3 gives 1, not
                // 3, so this throws and reports the missing parameters element.
                throwMissingFieldException(available, 3, desc)
            }
            // Neither !! can fail here, because the bitmask check has confirmed that both
            // variables were assigned non-null decoded values.
            return SendMetricsData(identifier!!, parameters!!)
        }

        override fun serialize(encoder: Encoder, value: SendMetricsData) {
            val descriptor = descriptor
            val composite = encoder.beginStructure(descriptor)
            writeSelf(value, composite, descriptor)
            composite.endStructure(descriptor)
        }
    }

    companion object {
        fun serializer(): KSerializer<SendMetricsData> {
            return SendMetricsDataSerializer
        }
    }
}
