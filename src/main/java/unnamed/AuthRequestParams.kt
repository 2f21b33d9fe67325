/*
 * Holds the state of one authentication step as an immutable, parcelable value: environment
 * properties, a track id, a phone number, a domik result and a native-to-browser flag. Changes
 * never mutate an instance; next and the with-methods build a copy that carries properties and
 * domikResult over unchanged. The overridden one-letter accessors expose those fields, and the
 * account-related getters reach through properties.bindPhoneProperties or domikResult.
 * writeToParcel and Creator must use the same field order.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable

class AuthRequestParams(
    private val properties: Environment,
    private val trackId: String?,
    private val phoneNumber: String?,
    val domikResult: com.yandex.passport.internal.ui.domik.c,
    val nativeToBrowserAuthRequested: Boolean
) : com.yandex.passport.internal.ui.domik.b(properties, trackId, null, null, phoneNumber) {

    /**
     * Any argument left out keeps the current value, so next() with no arguments gives an equal
     * copy.
     */
    fun next(
        phoneNumber: String? = this.phoneNumber,
        trackId: String? = this.trackId,
        nativeToBrowserAuthRequested: Boolean = this.nativeToBrowserAuthRequested
    ): AuthRequestParams =
        AuthRequestParams(properties, trackId, phoneNumber, domikResult, nativeToBrowserAuthRequested)

    fun withTrackId(trackId: String): AuthRequestParams = next(trackId = trackId)

    /**
     * The phone number goes in as next's first positional argument, so trackId and the flag keep
     * their current values.
     */
    fun withPhoneNumber(phoneNumber: String?): AuthRequestParams = next(phoneNumber)

    override fun e(): String? = phoneNumber

    override fun f(): Environment = properties

    override fun g(): String? = trackId

    /**
     * This goes through environment and requireAccount, so it throws when properties has no
     * bindPhoneProperties.
     */
    override fun h(): MasterAccount {
        return environment.getMasterAccount()
    }

    override fun n(): com.yandex.passport.internal.ui.domik.a {
        return com.yandex.passport.internal.ui.domik.a.b(properties).C0(trackId).u0(phoneNumber).r0(nativeToBrowserAuthRequested)
    }

    fun requireAccount(): BindPhoneProperties {
        // The !! throws NullPointerException when bindPhoneProperties is null; environment and h()
        // depend on this call.
        return properties.bindPhoneProperties!!
    }

    val domikLoginState: AccountEnvironment
        get() = domikResult.q0()

    val accountInfo: AccountInfo
        get() = domikResult.q0().getAccountInfo()

    val environment: Uid
        get() = requireAccount().uid

    override fun describeContents(): Int = 0

    /**
     * Fields are written in the order properties, trackId, phoneNumber, domikResult, flag, and the
     * flag is stored as 1 or 0. Creator.createFromParcel reads them in that same order.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        properties.writeToParcel(out, flags)
        out.writeString(trackId)
        out.writeString(phoneNumber)
        out.writeParcelable(domikResult, flags)
        out.writeInt(if (nativeToBrowserAuthRequested) 1 else 0)
    }

    companion object {
        fun create(
            properties: Environment,
            domikResult: com.yandex.passport.internal.ui.domik.c,
            nativeToBrowserAuthRequested: Boolean
        ): AuthRequestParams {
            // The track id and phone number both start as null.
            return AuthRequestParams(properties, null, null, domikResult, nativeToBrowserAuthRequested)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<AuthRequestParams> = Creator()
    }

    class Creator : Parcelable.Creator<AuthRequestParams> {
        override fun createFromParcel(parcel: Parcel): AuthRequestParams {
            val properties = Environment.CREATOR.createFromParcel(parcel)
            val trackId = parcel.readString()
            val phoneNumber = parcel.readString()
            // The !! throws if a null parcelable was written.
            val domikResult = parcel.readParcelable<com.yandex.passport.internal.ui.domik.c>(AuthRequestParams::class.java.classLoader)!!
            // Any nonzero int reads as true, which matches the 1 or 0 that writeToParcel stores.
            val flag = parcel.readInt() != 0
            return AuthRequestParams(properties, trackId, phoneNumber, domikResult, flag)
        }

        override fun newArray(size: Int): Array<AuthRequestParams?> {
            return arrayOfNulls(size)
        }
    }
}
