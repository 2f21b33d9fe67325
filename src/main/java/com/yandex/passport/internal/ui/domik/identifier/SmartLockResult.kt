/*
 * Carries saved-credential fields (login, password, avatar URL, and whether they came from a
 * dialog) through Parcels and Bundles. toBundle stores the object under one private key, and
 * fromBundle reads it back from that key. The Parcel format is fixed jointly by writeToParcel and
 * ParcelCreator.
 */
package com.yandex.passport.internal.ui.domik.identifier

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

class SmartLockResult(
        val login: String?,
        val password: String?,
        val avatarUrl: String?,
        val isFromDialog: Boolean
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(SAVED_SMART_LOCK_RESULT, this)
        return bundle
    }

    /**
     * Field order must match createFromParcel: three strings, then the flag written as 1 or 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(login)
        out.writeString(password)
        out.writeString(avatarUrl)
        out.writeInt(if (isFromDialog) 1 else 0)
    }

    class ParcelCreator : Parcelable.Creator<SmartLockResult> {

        /**
         * Reads in write order; any nonzero int becomes true.
         */
        override fun createFromParcel(`in`: Parcel): SmartLockResult {
            return SmartLockResult(
                `in`.readString(),
                `in`.readString(),
                `in`.readString(),
                `in`.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SmartLockResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        private const val SAVED_SMART_LOCK_RESULT = "smartlock_result"

        @JvmField
        val CREATOR: Parcelable.Creator<SmartLockResult> = ParcelCreator()

        /**
         * Builds a new all-null instance on every read.
         */
        @JvmStatic
        val empty: SmartLockResult
            get() = SmartLockResult(null, null, null, false)

        /**
         * Returns null when the bundle has no entry under the key.
         */
        fun fromBundle(bundle: Bundle): SmartLockResult? {
            return bundle.getParcelable<SmartLockResult?>(SAVED_SMART_LOCK_RESULT)
        }
    }
}
