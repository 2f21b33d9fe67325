/*
 * Parcelable result with four states: success with a value, loading with progress, failure with an
 * optional error, and empty. Each subclass writes only its own payload and has its own CREATOR, so
 * the reader must already know which subclass to rebuild. Loading and Empty carry no value of type
 * T.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

sealed class Result2<out T : Parcelable> : Parcelable {

    data class Success<out T : Parcelable>(val value: T) : Result2<T>() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(value, flags)
        }

        /**
         * The value is read with this class's loader; the !! throws if a null value was read back.
         */
        constructor(parcel: Parcel) : this(parcel.readParcelable<T>(Success::class.java.classLoader)!!)

        companion object CREATOR : Parcelable.Creator<Success<*>> {
            override fun createFromParcel(parcel: Parcel): Success<*> {
                // T is erased at runtime, so the value is rebuilt as a plain Parcelable.
                return Success<Parcelable>(parcel)
            }

            override fun newArray(size: Int): Array<Success<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Defaults give 0 out of 100, so Loading() means progress not yet started.
     */
    data class Loading<out T : Parcelable>(val progress: Int = 0, val total: Int = 100) : Result2<T>() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(progress)
            parcel.writeInt(total)
        }

        companion object CREATOR : Parcelable.Creator<Loading<*>> {
            override fun createFromParcel(parcel: Parcel): Loading<*> {
                return Loading<Parcelable>(parcel)
            }

            override fun newArray(size: Int): Array<Loading<*>?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Reads in the order written: progress first, then total.
         */
        private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())
    }

    data class Failure<out T : Parcelable>(val error: Throwable? = null) : Result2<T>() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Throwable is Serializable, so the error goes through Java serialization; null is
            // written and read back as null.
            parcel.writeSerializable(error)
        }

        constructor(parcel: Parcel) : this(parcel.readSerializable() as Throwable?)

        companion object CREATOR : Parcelable.Creator<Failure<*>> {
            override fun createFromParcel(parcel: Parcel): Failure<*> {
                return Failure<Parcelable>(parcel)
            }

            override fun newArray(size: Int): Array<Failure<*>?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Empty<out T : Parcelable> : Result2<T>() {
        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes a marker of 1; createFromParcel returns null when the marker reads 0.
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Empty<*>> {
            override fun createFromParcel(parcel: Parcel): Empty<*>? {
                return if (parcel.readInt() != 0) {
                    Empty<Parcelable>()
                } else {
                    null
                }
            }

            override fun newArray(size: Int) = arrayOfNulls<Empty<*>>(size)
        }
    }

}
