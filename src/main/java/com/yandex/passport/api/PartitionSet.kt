/*
 * A set of partitions with prebuilt constants; of copies its varargs into a list that backs
 * Partitions.
 */
package com.yandex.passport.api

import com.yandex.passport.internal.entities.Partitions

interface PartitionSet : Iterable<Partition> {

    fun containsPartition(partition: String): Boolean

    companion object {

        val primary: PartitionSet = of(
            Partition.primary
        )

        val secondary: PartitionSet = of(
            Partition.secondary
        )

        val empty: PartitionSet = of<Partition>()

        val all: PartitionSet = of(Partition.primary, Partition.secondary)

        /**
         * Called with no arguments, it gives the empty set that empty holds.
         */
        fun <P : Partition> of(vararg partitions: P): PartitionSet {
            return Partitions(partitions.toList())
        }
    }
}
