package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.entities.PassportUid

/**
 * The router is open for the user to pick or add an account; the flow waits for its result
 * (AuthSdkViewModel.onActivityResult). [uid] is the account the flow had before, if any, and [errorState] says
 * that account's token was rejected, so cancelling the router cannot go back to it.
 */
internal class AccountSelectionState @JvmOverloads constructor(
    @JvmField val uid: PassportUid?,
    @JvmField val errorState: Boolean = false,
) : AuthState() {

    /** Nothing runs until the router answers. */
    override fun bindPresenter(presenter: AuthSdkViewModel): AuthState? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(uid, flags)
        dest.writeInt(if (errorState) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSelectionState> = object : Parcelable.Creator<AccountSelectionState> {
            override fun createFromParcel(parcel: Parcel) = AccountSelectionState(
                parcel.readParcelable(PassportUid::class.java.classLoader),
                parcel.readInt() != 0,
            )

            override fun newArray(size: Int) = arrayOfNulls<AccountSelectionState>(size)
        }
    }
}
