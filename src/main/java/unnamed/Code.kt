/*
 * Carries a string value with its Environment2 and an Int expiresIn, compared field by field, and
 * passed between Android components as a Parcelable. writeToParcel writes environment, value, then
 * expiresIn, and CodeCreator reads them back in that same order, so both must change together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class Code(val environment: Environment2, val value: String, val expiresIn: Int) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Code) return false

        if (environment != other.environment) return false
        if (value != other.value) return false
        if (expiresIn != other.expiresIn) return false

        return true
    }

    override fun hashCode(): Int {
        var result = environment.hashCode()
        result = 31 * result + value.hashCode()
        result = 31 * result + expiresIn
        return result
    }

    override fun toString(): String {
        return "Code(environment=$environment, value=$value, expiresIn=$expiresIn)"
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeParcelable(environment, flags)
        writeString(value)
        writeInt(expiresIn)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Code> = CodeCreator()
    }
    class CodeCreator : Parcelable.Creator<Code> {
        /**
         * The !! assertions throw NullPointerException if the parcel yields a null environment or
         * string.
         */
        override fun createFromParcel(parcel: Parcel) = Code(parcel.readParcelable<Environment2>(Code::class.java.classLoader)!!, parcel.readString()!!, parcel.readInt())
        override fun newArray(size: Int): Array<Code?> = arrayOfNulls(size)
    }
}
