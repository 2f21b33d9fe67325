/*
 * Models client credentials as one of three Parcelable states: supplied credentials, Empty or
 * Unspecified. Provided writes its wrapped Credentials into the parcel. The two singletons each
 * write one int and read it back so the parcel position stays aligned. Their payloads are
 * identical, so which singleton comes back depends only on the creator used to read.
 */
package com.yandex.passport.internal.credentials

import android.os.Parcel
import android.os.Parcelable

sealed interface Credentials2 : Parcelable {

    data class Provided(val clientCredentials: Credentials) : Credentials2 {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(clientCredentials, flags)
        }

        companion object CREATOR : Parcelable.Creator<Provided> {
            override fun createFromParcel(source: Parcel): Provided {
                // The !! makes reading fail with a NullPointerException when the parcel holds a
                // null Credentials, instead of building a Provided without a value.
                val clientCredentials: Credentials =
                    source.readParcelable<Credentials>(Provided::class.java.classLoader)!!
                return Provided(clientCredentials = clientCredentials)
            }

            override fun newArray(size: Int): Array<Provided?> = arrayOfNulls(size)
        }
    }

    object Empty : Credentials2 {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class EmptyCreator : Parcelable.Creator<Empty> {
            override fun createFromParcel(source: Parcel): Empty {
                source.readInt()
                return Empty
            }

            override fun newArray(size: Int): Array<Empty?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Empty> = EmptyCreator()
    }

    object Unspecified : Credentials2 {
        override fun describeContents(): Int = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        class UnspecifiedCreator : Parcelable.Creator<Unspecified> {
            override fun createFromParcel(source: Parcel): Unspecified {
                source.readInt()
                return Unspecified
            }

            override fun newArray(size: Int): Array<Unspecified?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Unspecified> = UnspecifiedCreator()
    }
}
