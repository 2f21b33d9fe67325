package com.yandex.passport.internal.credentials

import android.os.Parcelable
import com.yandex.passport.api.EncryptedCredentials
import kotlinx.parcelize.Parcelize

/**
 * The client id and secret of an OAuth client application. This build holds no key to decrypt
 * credentials: they are kept as given.
 */
@Parcelize
data class Credentials(val clientId: String, val clientSecret: String) : Parcelable, EncryptedCredentials {
    override val encryptedId: String get() = clientId
    override val encryptedSecret: String get() = clientSecret

    companion object {
        fun createEncrypted(encryptedId: String, encryptedSecret: String): Credentials =
            Credentials(encryptedId, encryptedSecret)
    }
}
