package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.internal.entities.PassportUid
import kotlinx.parcelize.Parcelize

/** A web page to open signed in: the account, the page, the language. */
@Parcelize
data class AuthProperties(val uid: PassportUid, val returnUrl: String, val tld: String?) : Parcelable
