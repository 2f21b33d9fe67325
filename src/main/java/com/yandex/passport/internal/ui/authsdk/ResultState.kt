/*
 * Delivers a finished AuthResult to the view model through onTokenResult. It then returns null, so
 * no further state follows. Only the result is parcelled, and it is read back through
 * AuthResult.CREATOR.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable

internal class ResultState(
    val result: AuthResult
) : AuthState() {

    override fun bindPresenter(presenter: AuthSdkViewModel): AuthState? {
        presenter.onTokenResult(result)
        return null
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The parcel holds nothing but the result, which createFromParcel must read back in the
        // same form.
        result.writeToParcel(dest, flags)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ResultState> = object :
            Parcelable.Creator<ResultState> {
            override fun createFromParcel(parcel: Parcel): ResultState {
                return ResultState(
                    AuthResult.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ResultState?> {
                return arrayOfNulls(size)
            }
        }
    }
}
