package com.yandex.passport.internal.serialization

import android.os.Parcel
import time.from
import time.to

internal object LongParceler {

    // Must stay the inverse of write: write stores to() of the value, and read applies from() to
    // that long.
    fun read(parcel: Parcel): Long {
        return from(millis = parcel.readLong())
    }

    fun Long.write(parcel: Parcel, flags: Int) {
        parcel.writeLong(this.to())
    }

}
