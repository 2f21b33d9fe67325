/*
 * Wraps a plain string-list serializer: encoding maps each partition to its value, and decoding
 * wraps each string back in Partition.
 */
package com.yandex.passport.internal.entities

import com.yandex.passport.api.Partition
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

/** Partitions as a JSON list of their names. */
object PartitionsSerializer : KSerializer<Partitions> {
    private val list = ListSerializer(String.serializer())

    /**
     * Reusing the list's descriptor makes any format see a plain string list, so ["a","b"] decodes
     * to Partitions holding partitions a and b.
     */
    override val descriptor: SerialDescriptor = list.descriptor

    override fun deserialize(decoder: Decoder): Partitions = Partitions(list.deserialize(decoder).map { Partition(it) })

    override fun serialize(encoder: Encoder, value: Partitions) = list.serialize(encoder, value.partitions.map { it.value })
}
