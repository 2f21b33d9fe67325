/*
 * Base for parcelable auth states: each subclass binds to an AuthSdkViewModel and returns an
 * AuthState or null, and it may expose an account.
 */
package com.yandex.passport.internal.ui.authsdk

import android.os.Parcel
import android.os.Parcelable
import com.yandex.passport.internal.account.MasterAccount

internal abstract class AuthState() : Parcelable {
    constructor(unused: Parcel) : this()

    abstract fun bindPresenter(presenter: AuthSdkViewModel): AuthState?
    open val masterAccount: MasterAccount? = null
    override fun describeContents(): Int = 0
}
