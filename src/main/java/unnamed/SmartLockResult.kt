/*
 * Carries smart lock credentials (login, password, avatar URL and a dialog flag) through Android
 * Parcel and Bundle. toBundle stores the object under a fixed key and fromBundle reads it back.
 * CREATOR rebuilds the object by reading fields in the same order writeToParcel writes them.
 */
package unnamed

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class SmartLockResult(
        val login: String?,
        val password: String?,
        val avatarUrl: String?,
        val isFromDialog: Boolean
) : Parcelable {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SMART_LOCK_RESULT, this)
        return bundle
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(login)
        dest.writeString(password)
        dest.writeString(avatarUrl)
        // The Boolean is written as 1 or 0, and createFromParcel treats any non-zero int as true.
        dest.writeInt(if (isFromDialog) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SmartLockResult> = object : Parcelable.Creator<SmartLockResult> {
            // The read order must match the write order in writeToParcel, or the fields would be
            // swapped.
            override fun createFromParcel(source: Parcel) = SmartLockResult(
                    login = source.readString(),
                    password = source.readString(),
                    avatarUrl = source.readString(),
                    isFromDialog = source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<SmartLockResult?>(size)
        }

        private const val KEY_SMART_LOCK_RESULT = "smartlock_result"

        @JvmStatic
        fun empty() = SmartLockResult(null, null, null, false)

        /**
         * Returns null when the bundle has no value under the key.
         */
        fun fromBundle(bundle: Bundle): SmartLockResult? = bundle.getParcelable(KEY_SMART_LOCK_RESULT)
    }
}
