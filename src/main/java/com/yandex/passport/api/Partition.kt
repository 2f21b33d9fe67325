/*
 * Wraps a partition name so that it can travel in a Parcel. The name is written as one string and
 * read back into a new Partition. Equality and hashing, from the data class, follow the name
 * alone.
 */
package com.yandex.passport.api

import android.os.Parcel
import android.os.Parcelable

/**
 * A named partition of accounts ("default" is the primary one).
 */
data class Partition(val value: String) : Parcelable {

    val rawValue: String get() = value

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(value)
    }

    override fun toString(): String = value

    companion object {
        val primary = Partition("default")
        val secondary = Partition("secondary")

        @JvmField
        val CREATOR: Parcelable.Creator<Partition> = object : Parcelable.Creator<Partition> {
            // A parcel holding a null string at this position makes the !! throw a
            // NullPointerException.
            override fun createFromParcel(parcel: Parcel): Partition = Partition(parcel.readString()!!)
            override fun newArray(size: Int): Array<Partition?> = arrayOfNulls(size)
        }
    }
}
