/*
 * Holds the fields of one push payload (event, service, browser, IP, location, map URL, timestamp,
 * uid and display texts) and moves them across Android Parcels. writeToParcel writes the twelve
 * fields in declaration order, and createFromParcel reads them back in that same order, so both
 * lists must change together.
 */
package com.yandex.passport.internal.push

import android.os.Parcel
import android.os.Parcelable

data class SuspiciousEnterPush(
    val event: String,
    val service: String?,
    val browserName: String?,
    val ip: String?,
    val location: String?,
    val mapUrl: String?,
    override val timestamp: Long,
    override val uid: Long,
    val pushId: String?,
    val title: String?,
    val body: String?,
    val subtitle: String?,
) : PushPayload(), Parcelable {

    /**
     * Strings and longs carry no tags in the parcel, so one reordered or added write shifts every
     * later read in createFromParcel.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(event)
        out.writeString(service)
        out.writeString(browserName)
        out.writeString(ip)
        out.writeString(location)
        out.writeString(mapUrl)
        out.writeLong(timestamp)
        out.writeLong(uid)
        out.writeString(pushId)
        out.writeString(title)
        out.writeString(body)
        out.writeString(subtitle)
    }

    override fun describeContents(): Int = 0

    companion object  CREATOR: Parcelable.Creator<SuspiciousEnterPush> {
        override fun newArray(size: Int): Array<SuspiciousEnterPush?> = arrayOfNulls(size)

        /**
         * event is read with !!, so a parcel whose first string is null throws
         * NullPointerException instead of building the object.
         */
        override fun createFromParcel(parcel: Parcel): SuspiciousEnterPush =
            SuspiciousEnterPush(
event = parcel.readString()!!,
service = parcel.readString(),
browserName = parcel.readString(),
ip = parcel.readString(),
location = parcel.readString(),
mapUrl = parcel.readString(),
timestamp = parcel.readLong(),
uid = parcel.readLong(),
pushId = parcel.readString(),
title = parcel.readString(),
body = parcel.readString(),
subtitle = parcel.readString()
    )
    }
}
