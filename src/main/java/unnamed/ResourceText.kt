/*
 * Wraps a string resource id so it can cross a Parcel as a single int and be resolved to text only
 * when toString is called.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class ResourceText(
    private val resId: Int
) : Parcelable {

    override fun toString(): String = resolveResource(resId)

    /**
     * Equality and hash use only the id, so two instances for the same resource compare equal.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is ResourceText) {
            return false
        }

        return resId == other.resId
    }

    override fun hashCode() = resId.hashCode()

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.writeInt(resId)

    companion object {
        // -1 stands for an empty text
        private fun resolveResource(resId: Int) =
            if (resId == -1) {
                ""
            } else {
                // Looked up on every toString call rather than cached, so the text comes from the
                // resources at call time.
                appCtx.resources.getString(resId)
            }

        @JvmField
        val CREATOR = ResIdCreator()
    }

    class ResIdCreator : Parcelable.Creator<ResourceText> {

        /**
         * Reads back the one int written by writeToParcel, keeping the id across the round trip.
         */
        override fun createFromParcel(source: Parcel) = ResourceText(source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<ResourceText>(size)
    }
}
