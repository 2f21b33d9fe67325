package com.yandex.passport.internal.properties

import android.os.Parcelable
import com.yandex.passport.internal.entities.PassportUid
import kotlinx.parcelize.Parcelize

/**
 * A turbo app asking for the user's info: the account, the app's client id and scopes, and the address the
 * backend's answer is for (the app's redirect uri, BackendClient.getAnonymizedUserInfo).
 */
@Parcelize
data class TurboAppAuthProperties(
    val uid: PassportUid,
    val clientId: String,
    val scopes: List<String>,
    val redirectUri: String,
) : Parcelable
