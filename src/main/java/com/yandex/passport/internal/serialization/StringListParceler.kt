/*
 * Parcels Partitions as a plain string list. write stores each partition's rawValue, and read
 * wraps each string back into a Partition.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import kotlinx.parcelize.Parceler
import com.yandex.passport.api.Partition
import com.yandex.passport.api.PartitionSet
import com.yandex.passport.internal.entities.Partitions

internal object StringListParceler : Parceler<Partitions> {

    override fun create(parcel: Parcel): Partitions = read(parcel)

    fun read(parcel: Parcel): Partitions {
        val partitionList = mutableListOf<String>()
        // readStringList fills the given list in place, so an empty mutable list is created first.
        parcel.readStringList(partitionList)
        return Partitions(partitionList.map { Partition(it) })
    }

    override fun Partitions.write(parcel: Parcel, flags: Int) {
        parcel.writeStringList(map { it.rawValue })
    }

}
