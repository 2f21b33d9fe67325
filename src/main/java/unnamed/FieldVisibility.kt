/*
 * Carries a UsageRequirement for the phone, name and password fields and passes it through a
 * Parcel as the three enum names in that order. CREATOR reads them back in the same order with
 * valueOf.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class FieldVisibility(
   val phoneVisibility: UsageRequirement,
   val nameVisibility: UsageRequirement,
   val passwordVisibility: UsageRequirement

) : Parcelable {

    override fun describeContents(): Int = 0
    /**
     * Keep this write order in step with createFromParcel, or the fields swap silently.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(phoneVisibility.name)
        out.writeString(nameVisibility.name)
        out.writeString(passwordVisibility.name)
    }
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FieldVisibility> =
            object : Parcelable.Creator<FieldVisibility> {
                // A null string fails at !! and an unknown name makes valueOf throw, so a
                // mismatched parcel throws here.
                override fun createFromParcel(p: Parcel) =
                    FieldVisibility (
                        phoneVisibility    = UsageRequirement.valueOf(p.readString()!!),
                        nameVisibility = UsageRequirement.valueOf(p.readString()!!),
                        passwordVisibility = UsageRequirement.valueOf(p.readString()!!),

                    )
                override fun newArray(size: Int) = arrayOfNulls<FieldVisibility>(size)
            }

        val NONE = FieldVisibility(
            phoneVisibility    = UsageRequirement.NOT_USED,
            nameVisibility = UsageRequirement.NOT_USED,
            passwordVisibility = UsageRequirement.NOT_USED,

        )
    }
}
