package com.yandex.passport.internal.entities

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An OAuth token of one client application (by its client id) for an account.
 */
@Parcelize
data class ClientToken(val value: String, val decryptedClientId: String) : Parcelable {
    val clientId: String get() = decryptedClientId

    override fun toString(): String = "ClientToken(value=<hidden>, clientId=$decryptedClientId)"
}
