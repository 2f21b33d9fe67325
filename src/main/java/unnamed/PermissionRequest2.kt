package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat

/**
 * One runtime permission the camera asks for: the string resources naming it ([title]) and
 * saying why it is needed ([description]). Parcelable, so a list of them travels in fragment
 * arguments.
 */
data class PermissionRequest2(
    val title: Int,
    val permission: String,
    val description: Int,
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(title)
        parcel.writeString(permission)
        parcel.writeInt(description)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PermissionRequest2> {
            override fun createFromParcel(parcel: Parcel) =
                PermissionRequest2(parcel.readInt(), parcel.readString()!!, parcel.readInt())

            override fun newArray(size: Int) = arrayOfNulls<PermissionRequest2>(size)
        }
    }
}

/**
 * The requests whose permission is not granted yet; empty when all are.
 */
fun List<PermissionRequest2>.validate(context: Context): List<PermissionRequest2> =
    filter { ContextCompat.checkSelfPermission(context, it.permission) != PackageManager.PERMISSION_GRANTED }
