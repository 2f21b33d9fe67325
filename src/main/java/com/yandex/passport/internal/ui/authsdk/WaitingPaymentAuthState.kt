/*
 * A parcelable auth state holding an account, a permissions result and payment-auth arguments.
 * Binding a presenter returns null without using the presenter.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.response.PaymentAuthArguments
import com.yandex.passport.internal.network.response.PermissionsResult

internal data class WaitingPaymentAuthState(
    override val masterAccount: MasterAccount,
    val permissionsResult: PermissionsResult,
    private val arguments: PaymentAuthArguments
) : AuthState() {

    override fun bindPresenter(presenter: AuthSdkViewModel): Nothing? {
        return null
    }

    /**
     * The field order here must match createFromParcel, which reads the account, then the
     * permissions result, then the arguments from the same parcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(masterAccount, flags)
        permissionsResult.writeToParcel(parcel, flags)
        arguments.writeToParcel(parcel, flags)
    }

    companion object CREATOR : Parcelable.Creator<WaitingPaymentAuthState> {
        override fun newArray(size: Int) = arrayOfNulls<WaitingPaymentAuthState>(size)
        override fun createFromParcel(parcel: Parcel) = WaitingPaymentAuthState(
            parcel.readParcelable(WaitingPaymentAuthState::class.java.classLoader)!!,
            PermissionsResult.CREATOR.createFromParcel(parcel),
            PaymentAuthArguments.CREATOR.createFromParcel(parcel)
        )
    }
}
