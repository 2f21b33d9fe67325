/*
 * Writes a PassportUid as a two-field structure: the environment, encoded as a string by
 * EnvironmentSerializer at index 0, and the long value at index 1. serialize and deserialize use
 * the same descriptor indices, so changing the element order here changes both sides.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.internal.util.serialization.EnvironmentSerializer
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

object UidSerializer : KSerializer<PassportUid> {
    /**
     * The order of the elements fixes indices 0 and 1, which both methods below use.
     */
    override val descriptor: SerialDescriptor = buildClassSerialDescriptor("") {
        element("environment", PrimitiveSerialDescriptor("Environment", PrimitiveKind.STRING))
        element("value", PrimitiveSerialDescriptor("Value", PrimitiveKind.LONG))
    }

    /**
     * The fields are read by fixed index, and the constructor is called directly, so a decoded
     * value of zero or below throws IllegalArgumentException.
     */
    override fun deserialize(decoder: Decoder): PassportUid = decoder.decodeStructure(descriptor) {
        PassportUid(decodeSerializableElement(descriptor, 0, EnvironmentSerializer),
                    decodeLongElement(descriptor, 1))
    }

    override fun serialize(encoder: Encoder, value: PassportUid) = encoder.encodeStructure(descriptor) {
        encodeSerializableElement(descriptor, 0, EnvironmentSerializer, value.environment)
        encodeLongElement(descriptor, 1, value.value)
    }
}
