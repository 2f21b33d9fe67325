/*
 * Holds authorization test flags and writes them to, and reads them from, an Android Parcel.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class AuthTestOptions(
    val ignoreBackToNativeFallback: Boolean = false,
    val testId: String? = null,
    val isClearCookiesBeforeAuthorization: Boolean = false
) : Parcelable {

    companion object {

        /**
         * Null flags default to false, and a null testId stays null.
         */
        fun create(
            ignoreBackToNativeFallback: Boolean?,
            testId: String?,
            isClearCookiesBeforeAuthorization: Boolean?
        ): AuthTestOptions {
            return AuthTestOptions(
                ignoreBackToNativeFallback = ignoreBackToNativeFallback ?: false,
                testId = testId,
                isClearCookiesBeforeAuthorization = isClearCookiesBeforeAuthorization ?: false
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<AuthTestOptions> {
            // Fields are read in the exact order writeToParcel writes them: int, string, int. Any
            // nonzero int reads as true.
            override fun createFromParcel(parcel: Parcel) = AuthTestOptions(
                ignoreBackToNativeFallback = parcel.readInt() != 0,
                testId = parcel.readString(),
                isClearCookiesBeforeAuthorization = parcel.readInt() != 0
            )

            override fun newArray(size: Int) = Array<AuthTestOptions?>(size) { null }
        }
    }

    /**
     * 0 means the parcel holds no special contents such as file descriptors.
     */
    override fun describeContents() = 0

    /**
     * Booleans are written as the ints 1 or 0. Changing this order breaks createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (ignoreBackToNativeFallback) 1 else 0)
        out.writeString(testId)
        out.writeInt(if (isClearCookiesBeforeAuthorization) 1 else 0)
    }
}
