/*
 * Parcelable badge variants for a popup: two stateless singletons and one badge that holds an
 * image resource. Each variant has its own CREATOR, and each CREATOR reads back exactly what the
 * matching writeToParcel writes, so the two must change together. Because the interface is sealed,
 * every Badge is one of these three variants.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.common.resources.ImageResource

sealed interface Badge : Parcelable {

    object EmptyBadge : Badge {

        @JvmField
        val CREATOR = object : Parcelable.Creator<EmptyBadge> {
            // Reading the int marker keeps the parcel position in step with writeToParcel, and
            // returning the object keeps a single instance.
            override fun createFromParcel(parcel: Parcel): EmptyBadge {
                parcel.readInt() // skip the marker written by writeToParcel
                return EmptyBadge
            }

            override fun newArray(size: Int): Array<EmptyBadge?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // marker value, skipped again by CREATOR
            out.writeInt(1)
        }
    }

    /**
     * Parcelled the same way as EmptyBadge; only the CREATOR decides which singleton comes back.
     */
    object DefaultBadge : Badge {

        @JvmField
        val CREATOR = object : Parcelable.Creator<DefaultBadge> {
            override fun createFromParcel(parcel: Parcel): DefaultBadge {
                parcel.readInt() // skip the marker written by writeToParcel
                return DefaultBadge
            }

            override fun newArray(size: Int): Array<DefaultBadge?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // marker value, skipped again by CREATOR
            out.writeInt(1)
        }
    }

    /**
     * Use custom icon.
     */
    class ResourceBadge(
        /**
         * Image resource of the badge.
         */
        val resId: ImageResource
    ) : Badge {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(resId, flags)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<ResourceBadge> {
                // The !! throws if the parcel holds null at this position, because resId cannot be
                // null.
                override fun createFromParcel(parcel: Parcel): ResourceBadge =
                    ResourceBadge(parcel.readParcelable<ImageResource>(ResourceBadge::class.java.classLoader)!!)

                override fun newArray(size: Int): Array<ResourceBadge?> = arrayOfNulls(size)
            }
        }

        /**
         * Two badges are equal when their resources are equal, which matches hashCode below.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ResourceBadge) return false

            if (resId != other.resId) return false

            return true
        }

        override fun hashCode(): Int = resId.hashCode()
        override fun toString(): String = "Custom(resource=$resId)"
    }
}
