/*
 * Reads and writes nullable Parcel strings; a non-null read value passes through
 * AdditionalActionRequest.checkRawValue.
 */
package unnamed

import android.os.Parcel

object ParcelStringCodec {
    fun read(parcel: Parcel): String? {
        return parcel.readString()?.let { AdditionalActionRequest.checkRawValue(it) }
    }

    fun String?.write(parcel: Parcel, flags: Int) {
        parcel.writeString(this)
    }
}
