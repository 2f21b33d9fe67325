package com.yandex.passport.internal.serialization

import android.os.Parcel
import com.yandex.passport.api.Partition
import com.yandex.passport.api.PartitionSet
import com.yandex.passport.internal.entities.Partitions

internal object StringListParceler {

    /**
     * Partitions are stored as their raw string values and rebuilt in the same order; an empty set
     * round-trips as an empty list.
     */
    fun read(parcel: Parcel): PartitionSet {
        val partitionList = mutableListOf<String>()
        parcel.readStringList(partitionList)
        return Partitions(partitionList.map { Partition(it) })
    }

    fun PartitionSet.write(parcel: Parcel, flags: Int) {
        parcel.writeStringList(map { it.rawValue })
    }

}
