package com.yandex.passport.internal.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.Partition
import com.yandex.passport.api.PartitionSet
import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PartitionsSerializer::class)
public class Partitions(public val partitions: List<Partition>) : PartitionSet, Parcelable {

    /**
     * Wraps the string in a Partition and relies on Partition equality for the lookup.
     */
    override fun containsPartition(partition: String): Boolean = Partition(partition) in partitions

    override fun iterator(): Iterator<Partition> = partitions.iterator()

    /**
     * Returns on the first shared partition. An empty list always gives false.
     */
    public fun intersects(other: PartitionSet): Boolean {
        for (partition in partitions) {
            if (other.containsPartition(partition.value)) {
                return true
            }
        }
        return false
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is Partitions) return false
        // List equality is order-sensitive, so the same partitions in a different order are not
        // equal.
        if (this.partitions != other.partitions) return false
        return true
    }

    override fun hashCode(): Int = this.partitions.hashCode()

    override fun toString(): String = "Partitions(partitions=${this.partitions})"

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // The count goes first. createFromParcel reads it, then exactly that many Partition
        // entries, in this order.
        out.writeInt(partitions.size)
        for (i in partitions) {
            i.writeToParcel(out, flags)
        }
    }

    public companion object {

        @JvmField
        public val CREATOR: Parcelable.Creator<Partitions> = object : Parcelable.Creator<Partitions> {

            override fun createFromParcel(parcel: Parcel): Partitions {
                val count: Int = parcel.readInt()
                val list = ArrayList<Partition>(count)
                repeat(count) { list.add(Partition.CREATOR.createFromParcel(parcel)) }
                return Partitions(
                    partitions = list
                )
            }

            override fun newArray(size: Int): Array<Partitions?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * The cast throws ClassCastException if PartitionSet.empty is not a Partitions; the same
         * applies to getAll.
         */
        public fun getEmpty(): Partitions = PartitionSet.empty as Partitions

        public fun getAll(): Partitions = PartitionSet.all as Partitions

        public fun serializer(): KSerializer<Partitions> = PartitionsSerializer
    }
}
