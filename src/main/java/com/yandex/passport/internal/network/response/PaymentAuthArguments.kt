/*
 * Holds the URL and context id of a payment authorization plus a list of target package names, and
 * carries them through Android parcels. create copies only the URL and context id from any
 * PaymentArguments, so its package list is empty.
 */
package com.yandex.passport.internal.network.response

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.PaymentArguments

class PaymentAuthArguments(
    override val paymentAuthUrl: String,
    override val paymentAuthContextId: String,
    val targetPackageNames: List<String>
) : Parcelable, PaymentArguments {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(paymentAuthUrl)
        out.writeString(paymentAuthContextId)
        out.writeStringList(targetPackageNames)
    }

    companion object {
        fun create(arguments: PaymentArguments): PaymentAuthArguments =
            PaymentAuthArguments(arguments.paymentAuthUrl, arguments.paymentAuthContextId, listOf())

        @JvmField
        val CREATOR = object : Parcelable.Creator<PaymentAuthArguments> {

            // Reads back in the order writeToParcel writes: URL, context id, then the package
            // list. Changing one side alone shifts every later field.
            override fun createFromParcel(parcel: Parcel) =
                PaymentAuthArguments(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.createStringArrayList()!!
                )

            override fun newArray(size: Int) = arrayOfNulls<PaymentAuthArguments>(size)
        }
    }
}
