/*
 * Makes an entity's text item and its position parcelable. writeToParcel writes the string and
 * then four floats from position in the order c, d, b, a. CREATOR reads them back in that same
 * order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.yandex.attachments.imageviewer.editor.Entity

data class EntityState(
    val item: String,
    val position: Entity.a,
) : Parcelable {

    /**
     * The write order here and the read order in createFromParcel must stay in step. Parcels are
     * read back in sequence, so swapping any two writes would silently mix up the position values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(item)
        dest.writeFloat(position.c())
        dest.writeFloat(position.d())
        dest.writeFloat(position.b())
        dest.writeFloat(position.a())
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntityState> = object : Parcelable.Creator<EntityState> {
            override fun createFromParcel(source: Parcel): EntityState {
                // The cast throws if the parcel holds a null string where item was written.
                val item = source.readString() as String
                val position = Entity.a(
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat(),
                    source.readFloat()
                )
                return EntityState(item, position)
            }

            override fun newArray(size: Int): Array<EntityState?> = arrayOfNulls(size)
        }
    }
}
