/*
 * Carries a push payload that points at a web URL, with optional silent and web-auth flags, and
 * flattens it into an Android Parcel. writeToParcel and createFromParcel walk the same field
 * order, so any change must touch both.
 */
package com.yandex.passport.internal.push

import android.os.Parcel
import android.os.Parcelable

data class WebScenarioPush(
    val passpAmProto: Float,
    val pushService: String?,
    override val timestamp: Long,
    override val uid: Long,
    val pushId: String?,
    val title: String?,
    val body: String?,
    val subtitle: String?,
    val minAmVersion: String?,
    val isSilent: Boolean?,
    val webviewUrl: String,
    val requireWebAuth: Boolean?,
) : PushPayload(), Parcelable {

    /**
     * Readers must consume exactly this sequence of float, string, long and int slots; one missing
     * or extra slot misreads every field after it.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(passpAmProto)
        out.writeString(pushService)
        out.writeLong(timestamp)
        out.writeLong(uid)
        out.writeString(pushId)
        out.writeString(title)
        out.writeString(body)
        out.writeString(subtitle)
        out.writeString(minAmVersion)
        // For example, isSilent = null writes a single 0, true writes 1 then 1, and false writes 1
        // then 0; the reader takes the second int only when the first is non-zero.
        if(isSilent == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if(isSilent) 1 else 0)
        }
        // webviewUrl is non-null and is read back with !!, so a null string in this slot throws on
        // read.
        out.writeString(webviewUrl)
        if(requireWebAuth == null) out.writeInt(0) else {
            out.writeInt(1)
            out.writeInt(if(requireWebAuth) 1 else 0)
        }

    }

    override fun describeContents(): Int = 0

    companion object CREATOR: Parcelable.Creator<WebScenarioPush> {
        override fun newArray(size: Int): Array<WebScenarioPush?> = arrayOfNulls(size)

        // A nullable Boolean is preceded by a presence flag: 0 means null.
        override fun createFromParcel(parcel: Parcel): WebScenarioPush =
            WebScenarioPush(
passpAmProto = parcel.readFloat(),
pushService = parcel.readString(),
timestamp = parcel.readLong(),
uid = parcel.readLong(),
pushId = parcel.readString(),
title = parcel.readString(),
body = parcel.readString(),
subtitle = parcel.readString(),
minAmVersion = parcel.readString(),
isSilent = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
webviewUrl = parcel.readString()!!,
requireWebAuth = if (parcel.readInt() == 0) null else parcel.readInt() != 0
    )
    }
}
