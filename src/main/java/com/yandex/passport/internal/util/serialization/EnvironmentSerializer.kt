/*
 * Encodes an Environment for kotlinx.serialization as a string holding its integer code, and
 * decodes it back through Environment.from, so the two directions meet only through that code.
 */
package com.yandex.passport.internal.util.serialization

import com.yandex.passport.internal.Environment
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** An environment as the string of its integer code. */
object EnvironmentSerializer : KSerializer<Environment> {
    /**
     * The kind is STRING because both directions use encodeString and decodeString, not an int.
     */
    override val descriptor: SerialDescriptor = PrimitiveSerialDescriptor("Environment", PrimitiveKind.STRING)

    override fun deserialize(decoder: Decoder): Environment = Environment.from(decoder.decodeString())

    /**
     * An environment whose integer is 3 is written as "3".
     */
    override fun serialize(encoder: Encoder, value: Environment) = encoder.encodeString(value.integer.toString())
}
