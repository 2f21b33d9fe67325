/*
 * Carries a drawable resource id that is parcelled as a single int. Equality and hash come from
 * the id alone, so two instances with one id are interchangeable. Both companion factories wrap
 * the id as given, and toDrawable looks the id up through ContextCompat.
 */
package com.yandex.passport.common.resources

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Parcel
import android.os.Parcelable
import androidx.core.content.ContextCompat

/**
 * A drawable resource by id.
 */
class ImageResource(val id: Int) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
    }

    override fun equals(other: Any?): Boolean = other is ImageResource && other.id == id

    override fun hashCode(): Int = id

    override fun toString(): String = "ImageResource(id=$id)"

    companion object {
        fun of(id: Int): ImageResource = ImageResource(id)

        fun resolveId(id: Int): ImageResource = ImageResource(id)

        /**
         * The drawable is resolved against the given context, so that context's theme applies. An
         * id its resources lack throws Resources.NotFoundException.
         */
        fun toDrawable(resource: ImageResource, context: Context): Drawable? =
            ContextCompat.getDrawable(context, resource.id)

        @JvmField
        val CREATOR: Parcelable.Creator<ImageResource> = object : Parcelable.Creator<ImageResource> {
            // Reads back the one int that writeToParcel wrote, so the two must stay in step.
            override fun createFromParcel(parcel: Parcel): ImageResource = ImageResource(parcel.readInt())
            override fun newArray(size: Int): Array<ImageResource?> = arrayOfNulls(size)
        }
    }
}
