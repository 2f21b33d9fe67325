/*
 * A Parcelable DomikResult that holds the signed-in master account, an optional client token, the
 * auth method used, optional payment-auth arguments and optional extra data. writeToParcel and the
 * private creator must agree on one field order. The account goes through MasterAccountParceler,
 * each nullable object sits behind a 0/1 presence int, the auth method is stored by enum name, and
 * the extra data goes through TypedStringParceler.
 */
package com.yandex.passport.internal.ui.domik

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.api.AuthMethod
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.entities.ClientToken
import com.yandex.passport.internal.entities.MasterAccountParceler
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.serialization.TypedStringParceler

internal class MasterAccountComparator(
    override val masterAccount: MasterAccount,
    override val clientToken: ClientToken?,
    override val loginAction: AuthMethod,
    override val paymentAuthRequiredArguments: PaymentAuthArguments?,
    override val extraData: String? = null
) : Parcelable, DomikResult {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        MasterAccountParceler.writeToParcel(masterAccount, parcel, i)
        // A 0 means no token follows. A 1 means the token's own parcel data follows, and the
        // reader checks this flag before calling ClientToken.CREATOR.
        if (clientToken == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            clientToken.writeToParcel(parcel, i)
        }
        // Stored by name, so on reading, AuthMethod.valueOf throws if the name no longer matches a
        // constant.
        parcel.writeString(loginAction.name)
        if (paymentAuthRequiredArguments == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paymentAuthRequiredArguments.writeToParcel(parcel, i)
        }
        TypedStringParceler.write(extraData, parcel, i)
    }

    private class MasterAccountDomikResultCreator : Parcelable.Creator<MasterAccountComparator?> {
        override fun createFromParcel(parcel: Parcel): MasterAccountComparator {
            // The argument order mirrors writeToParcel. Each presence int is read just before the
            // object it guards.
            return MasterAccountComparator(
                MasterAccountParceler.readFromParcel(parcel),
                if (parcel.readInt() == 0) null else ClientToken.CREATOR.createFromParcel(parcel),
                AuthMethod.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PaymentAuthArguments.CREATOR.createFromParcel(
                    parcel
                ),
                TypedStringParceler.read(parcel)
            )
        }

        override fun newArray(size: Int): Array<MasterAccountComparator?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MasterAccountComparator?> = MasterAccountDomikResultCreator()
    }
}
