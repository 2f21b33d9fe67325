package com.yandex.passport.api

import com.yandex.passport.internal.credentials.Credentials

/**
 * Зашифрованные данные приложения.
 */
interface EncryptedCredentials {
    val encryptedId: String

    val encryptedSecret: String

    companion object {
        @JvmField
        val FACTORY = Factory

        object Factory {
            /**
             * Создать зашифрованные данные приложения на основе его application id и secret.
             */
            fun create(encryptedId: String, encryptedSecret: String): EncryptedCredentials {
                // This delegates to Credentials.createEncrypted, passing both strings in the same
                // order, id first.
                return Credentials.Companion.createEncrypted(encryptedId, encryptedSecret)
            }
        }
    }
}
