package com.yandex.passport.internal.core.accounts

/**
 * Encryption of the master tokens kept in the system account store. Only the result of a
 * decryption is used by the code: the decrypted text, or the error that made it fail.
 */
class MasterTokenEncrypter {

    data class DecryptionResult(
        val decrypted: String?,
        val error: Throwable?,
    )
}
