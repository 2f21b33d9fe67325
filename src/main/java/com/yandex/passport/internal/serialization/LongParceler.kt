/*
 * Parcels a TimeValue as a single long: write stores to() and read rebuilds the value with
 * from(millis = ...), so to() must yield milliseconds for the round trip to hold.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import kotlinx.parcelize.Parceler
import time.TimeValue
import time.from
import time.to

internal object LongParceler : Parceler<TimeValue> {

    override fun create(parcel: Parcel): TimeValue = read(parcel)

    fun read(parcel: Parcel): TimeValue {
        return from(millis = parcel.readLong())
    }

    override fun TimeValue.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.to())
    }

}
