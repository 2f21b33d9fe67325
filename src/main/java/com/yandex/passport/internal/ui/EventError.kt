/*
 * Carries an error code and a Throwable as a Parcelable; when no exception is given, one is built
 * with the code as its message.
 */
package com.yandex.passport.internal.ui

import android.os.Parcel
import android.os.Parcelable

data class EventError @JvmOverloads constructor(
    val errorCode: String,
    val exception: Throwable = Throwable(errorCode)
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(errorCode)
        out.writeSerializable(exception)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<EventError> = EventCreator()
    }

    private class EventCreator : Parcelable.Creator<EventError> {
        override fun newArray(size: Int): Array<EventError?> = arrayOfNulls(size)

        /**
         * Fields are read in the order writeToParcel writes them, code string first and then the
         * serialized exception; a null code string makes the non-null assertion throw.
         */
        override fun createFromParcel(parcel: Parcel): EventError =
            EventError(parcel.readString()!!, parcel.readSerializable() as Throwable)
    }
}
