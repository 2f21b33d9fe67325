/*
 * Holds the state of the phone-binding step that follows a finished login: the login properties,
 * an optional track id and phone number, the login result and a native-to-browser auth flag. The
 * account uid and its environment come from the bind-phone properties. The master account and
 * token come from the login result. Instances are not changed in place, since withTrackId and
 * withPhoneNumber return copies. The object is written to and read from a Parcel field by field in
 * one fixed order, so writeToParcel and Creator must always change together.
 */
package com.yandex.passport.internal.ui.bind_phone

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.Environment
import com.yandex.passport.internal.MasterToken
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.PassportUid
import com.yandex.passport.internal.properties.BindPhoneProperties
import com.yandex.passport.internal.properties.LoginProperties
import com.yandex.passport.internal.ui.domik.BaseTrack
import com.yandex.passport.internal.ui.domik.DomikResult
import com.yandex.passport.internal.ui.domik.DomikTrack

class BindPhoneAuthParams internal constructor(
    override val properties: LoginProperties,
    override val trackId: String?,
    override val phoneNumber: String?,
    val domikResult: DomikResult,
    val nativeToBrowserAuthRequested: Boolean
) : BaseTrack(properties, trackId, null, null, phoneNumber) {

    /**
     * Read through authProperties, so it throws the same way when the login properties carry no
     * bind-phone properties.
     */
    val account: PassportUid
        get() = authProperties.uid

    override fun getFilter(): Environment = account.environment

    /**
     * Only the track id, phone number and flag move into the new track; domikResult is not carried
     * over.
     */
    override fun toAuthTrack(): DomikTrack = DomikTrack.create(properties).withTrackId(trackId).withPhoneNumber(phoneNumber)
            .withNativeToBrowserAuthRequested(nativeToBrowserAuthRequested)

    /**
     * The `!!` makes this throw if the params were built from LoginProperties without
     * bindPhoneProperties.
     */
    val authProperties: BindPhoneProperties
        get() = properties.bindPhoneProperties!!

    val accountFromResult: MasterAccount
        get() = domikResult.masterAccount

    val userCredentials: MasterToken
        get() = domikResult.masterAccount.masterToken

    fun copy(
        phoneNumber: String? = this.phoneNumber,
        trackId: String? = this.trackId,
        nativeToBrowserAuthRequested: Boolean = this.nativeToBrowserAuthRequested
    ): BindPhoneAuthParams {
        // properties and domikResult are passed by reference, so the copy shares them with this
        // instance.
        return BindPhoneAuthParams(properties, trackId, phoneNumber, domikResult, nativeToBrowserAuthRequested)
    }

    fun withTrackId(trackId: String): BindPhoneAuthParams {
        return copy(trackId = trackId)
    }

    fun withPhoneNumber(phoneNumber: String): BindPhoneAuthParams {
        return copy(phoneNumber = phoneNumber)
    }

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) {
        properties.writeToParcel(out, flags)
        out.writeString(trackId)
        out.writeString(phoneNumber)
        out.writeParcelable(domikResult, flags)
        // The Boolean is stored as 1 or 0, and Creator reads any nonzero int back as true.
        out.writeInt(if (nativeToBrowserAuthRequested) 1 else 0)
    }

    object Creator : Parcelable.Creator<BindPhoneAuthParams> {
        /**
         * Reads in exactly the order writeToParcel writes: properties, trackId, phoneNumber,
         * domikResult, flag. The `!!` throws if no DomikResult was read.
         */
        override fun createFromParcel(parcel: Parcel) = BindPhoneAuthParams(
            LoginProperties.CREATOR.createFromParcel(parcel),
            parcel.readString(),
            parcel.readString(),
            parcel.readParcelable(BindPhoneAuthParams::class.java.classLoader)!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<BindPhoneAuthParams?> =
            arrayOfNulls(size)
    }

    companion object {
        /**
         * Starts with no track id and no phone number; they are filled in later through
         * withTrackId and withPhoneNumber.
         */
        fun create(
            loginProperties: LoginProperties,
            domikResult: DomikResult,
            nativeToBrowserAuthRequested: Boolean
        ): BindPhoneAuthParams = BindPhoneAuthParams(
            loginProperties,
            trackId = null,
            phoneNumber = null,
            domikResult = domikResult,
            nativeToBrowserAuthRequested = nativeToBrowserAuthRequested
        )

        @JvmField
        val CREATOR = Creator
    }
}
