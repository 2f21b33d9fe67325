/*
 * Stores an optional AdditionalActionRequest as its raw string. A null request writes a null
 * string, and a null string reads back as null.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import com.yandex.passport.api.AdditionalActionRequest

internal object StringParceler {

    fun read(parcel: Parcel): AdditionalActionRequest? {
        val url = parcel.readString()
        return url?.let { AdditionalActionRequest(it) }
    }

    fun AdditionalActionRequest?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.rawValue)
    }

}
