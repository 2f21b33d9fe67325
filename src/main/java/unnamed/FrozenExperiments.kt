/*
 * Carries a string map and two experiment flags across Android Parcel and Bundle boundaries.
 * toBundle stores the object under the key frozen_experiments, and fromBundle reads it back from
 * that key. fromBundle throws a null-pointer exception when the key is absent. The parcel holds
 * the map size, then each key and value in turn, then the two flags as ints.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class FrozenExperiments(
    val metricaData: Map<String, String>,
    val isNewDesignOnExp: Boolean,
    val isNewLogoOnExp: Boolean
) : Parcelable {
    companion object {
        @JvmField
        val SUPPORTED_LANGUAGES = listOf("ru")
        @JvmStatic
        fun fromBundle(bundle: Bundle): FrozenExperiments {
            return bundle.getParcelable("frozen_experiments")!!
        }
        @JvmField
        val CREATOR: Parcelable.Creator<FrozenExperiments> = ParcelCreator()
    }
    class ParcelCreator : Parcelable.Creator<FrozenExperiments> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): FrozenExperiments {
            val size = parcel.readInt()
            // Keys and values are stored as read, nulls included
            val map = LinkedHashMap<String?, String?>(size)
            for (i in 0 until size) {
                map.put(parcel.readString(), parcel.readString())
            }
            return FrozenExperiments(
                map as Map<String, String>,
                parcel.readInt() != 0,
                isNewLogoOnExp = parcel.readInt() != 0
            )
        }
        override fun newArray(size: Int): Array<FrozenExperiments?> {
            return arrayOfNulls(size)
        }
    }
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable("frozen_experiments", this)
        return bundle
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(out: Parcel, flags: Int) {
        val map = metricaData
        out.writeInt(map.size)
        for (entry in map.entries) {
            out.writeString(entry.key)
            out.writeString(entry.value)
        }
        // Each boolean is written as 1 or 0, and the reader treats any nonzero int as true.
        out.writeInt(if (this.isNewDesignOnExp) 1 else 0)
        out.writeInt(if (this.isNewLogoOnExp) 1 else 0)
    }
}
