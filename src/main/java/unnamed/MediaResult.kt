/*
 * Represents the outcome of a capture as a Parcelable sealed hierarchy: a photo URI, an in-memory
 * bitmap, a video URI, or an error with an optional throwable. Each variant writes its single
 * field and provides a static CREATOR that reads that same field back in the same order to rebuild
 * it.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

sealed class MediaResult : Parcelable {
    data class PhotoResult(val uri: Uri) : MediaResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhotoResult> = PhotoResultCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Replaces the data-class default "PhotoResult(uri=…)" with a shorter label.
         */
        override fun toString(): String {
            return "Photo(uri=$uri)"
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uri, flags)
        }

        class PhotoResultCreator : Parcelable.Creator<PhotoResult> {
            override fun createFromParcel(parcel: Parcel): PhotoResult {
                // A parcel that holds a null Uri throws NullPointerException here instead of
                // building a result.
                val uri = parcel.readParcelable<Uri>(PhotoResult::class.java.classLoader)!!
                return PhotoResult(uri)
            }

            /**
             * Used when arrays of this type are unparcelled; slots start null and are filled by
             * the caller.
             */
            override fun newArray(size: Int): Array<PhotoResult?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class PhotoBitmap(val bitmap: Bitmap) : MediaResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PhotoBitmap> = BitmapResultCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The bitmap writes its own data with no class-name header, so the creator must read
            // it with Bitmap.CREATOR directly rather than readParcelable. The flags are passed as
            // 0.
            bitmap.writeToParcel(dest, 0)
        }

        class BitmapResultCreator : Parcelable.Creator<PhotoBitmap> {
            override fun createFromParcel(parcel: Parcel): PhotoBitmap {
                // Must mirror writeToParcel exactly, because the bitmap data starts at the current
                // parcel position.
                return PhotoBitmap(Bitmap.CREATOR.createFromParcel(parcel))
            }

            override fun newArray(size: Int): Array<PhotoBitmap?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Video(val uri: Uri) : MediaResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Video> = VideoResultCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeParcelable(uri, flags)
        }

        class VideoResultCreator : Parcelable.Creator<Video> {
            override fun createFromParcel(parcel: Parcel): Video {
                val uri = parcel.readParcelable<Uri>(Video::class.java.classLoader)!!
                return Video(uri)
            }

            override fun newArray(size: Int): Array<Video?> {
                return arrayOfNulls(size)
            }
        }
    }

    data class Error(val throwable: Throwable? = null) : MediaResult() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Error> = ErrorResultCreator()
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The whole throwable graph, including its cause, is serialized; a non-serializable
            // field makes this throw. A null throwable writes a null marker.
            dest.writeSerializable(throwable)
        }

        class ErrorResultCreator : Parcelable.Creator<Error> {
            override fun createFromParcel(parcel: Parcel): Error {
                // The nullable cast lets a written null come back as Error(null).
                return Error(parcel.readSerializable() as Throwable?)
            }

            override fun newArray(size: Int): Array<Error?> {
                return arrayOfNulls(size)
            }
        }
    }
}
