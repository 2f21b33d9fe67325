/*
 * Reads parcel strings through StringMapper.fromRawValue, passing null through; writes store the
 * string as given, ignoring flags.
 */
package unnamed

import android.os.Parcel

object StringParcelSerializer {
    fun readDecodedString(parcel: Parcel): String? {
        return parcel.readString()?.let { StringMapper.fromRawValue(it) }
    }

    fun writeString(decodedString: String?, parcel: Parcel, flags: Int) {
        parcel.writeString(decodedString)
    }
}
