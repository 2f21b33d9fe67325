package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount
import com.yandex.passport.internal.network.response.PermissionsResult

/**
 * The backend answered which permissions the application asks of [account]. When the backend requires the
 * user's confirmation, or the caller forces it, the screen shows them and waits for the accept
 * (AuthSdkViewModel.continueAuth); otherwise the flow goes on to the token at once.
 */
internal class PermissionsResultState(
    @JvmField val permissionsResult: PermissionsResult,
    @JvmField val account: MasterAccount,
) : AuthState() {

    override fun bindPresenter(presenter: AuthSdkViewModel): AuthState? {
        if (permissionsResult.requireUserConfirm || presenter.loginProperties.forceConfirm) {
            presenter.onAuthSuccess(permissionsResult, account)
            return null
        }
        return AuthResultState(permissionsResult, account)
    }

    override val masterAccount: MasterAccount
        get() = account

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(permissionsResult, flags)
        dest.writeParcelable(account, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PermissionsResultState> = object : Parcelable.Creator<PermissionsResultState> {
            override fun createFromParcel(parcel: Parcel) = PermissionsResultState(
                parcel.readParcelable(PermissionsResult::class.java.classLoader)!!,
                parcel.readParcelable(MasterAccount::class.java.classLoader)!!,
            )

            override fun newArray(size: Int) = arrayOfNulls<PermissionsResultState>(size)
        }
    }
}
