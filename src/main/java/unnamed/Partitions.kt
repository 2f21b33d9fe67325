/*
 * Wraps a partition list as a parcelable set serialized by PartitionSerializer. Lookups wrap the
 * string in a Partition and rely on equality, and intersects is true when any own partition is in
 * the other set, false for an empty list.
 */
package unnamed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable(with = PartitionSerializer::class)
@Parcelize
data class Partitions(val partitions: List<Partition>) : PartitionSet, Parcelable {

    override fun containsPartition(partition: String): Boolean {
        return partitions.contains(Partition(partition))
    }

    override fun iterator(): Iterator<Partition> = partitions.iterator()

    override fun intersects(other: PartitionSet): Boolean {
        return partitions.any { other.containsPartition(it.value) }
    }

    companion object {

        fun createDefault(): Partitions = PartitionSet.defaultPartitions() as Partitions
    }
}
