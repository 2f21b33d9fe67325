/*
 * Stores an optional AdditionalActionResponse as its raw string. A null response writes a null
 * string, and a null string reads back as null.
 */
package com.yandex.passport.internal.serialization

import android.os.Parcel
import com.yandex.passport.api.AdditionalActionResponse

internal object TypedStringParceler {

    fun read(parcel: Parcel): AdditionalActionResponse? {
        val url = parcel.readString()
        return url?.let { AdditionalActionResponse(it) }
    }

    fun AdditionalActionResponse?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this?.rawValue)
    }

}
