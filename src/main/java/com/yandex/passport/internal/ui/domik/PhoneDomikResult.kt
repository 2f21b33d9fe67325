/*
 * Wraps another DomikResult together with the phone number used and forwards every DomikResult
 * property shown here to the wrapped result. The wrapper adds only the phoneNumber field. It
 * parcels the wrapped result with writeParcelable followed by the number, and its creator reads
 * them back in that order.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import java.util.EnumSet
import unnamed.RegistrationType

class PhoneDomikResult(
    val domikResult: DomikResult,
    val phoneNumber: String
) : DomikResult {
    /**
     * Each getter reads through to domikResult on every access, so the wrapper adds no state
     * beyond phoneNumber.
     */
    override val paymentAuthRequiredArguments: PaymentAuthArguments?
        get() = domikResult.paymentAuthRequiredArguments

    override val loginAction: AuthMethod
        get() = domikResult.loginAction

    override val clientToken: ClientToken?
        get() = domikResult.clientToken

    override val masterAccount: MasterAccount
        get() = domikResult.masterAccount

    override val login: String?
        get() = domikResult.login

    override val skipFinishRegistrationActivities: EnumSet<RegistrationType>
        get() = domikResult.skipFinishRegistrationActivities

    override val bundle: Bundle
        get() = domikResult.bundle

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // writeParcelable records the concrete class name before the contents, so the reader can
        // find the right creator for any DomikResult implementation.
        parcel.writeParcelable(domikResult, flags)
        parcel.writeString(phoneNumber)
    }

    private class PhoneDomikResultCreator : Parcelable.Creator<PhoneDomikResult?> {
        override fun createFromParcel(parcel: Parcel): PhoneDomikResult {
            return PhoneDomikResult(
                parcel.readParcelable<DomikResult>(
                    PhoneDomikResult::class.java.getClassLoader()
                )!!, parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhoneDomikResult?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PhoneDomikResult?> = PhoneDomikResultCreator()
    }
}
