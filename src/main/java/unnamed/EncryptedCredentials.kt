/*
 * Holds an encrypted id and secret pair behind an interface, with factories that build it from two
 * strings or from a PassportCredentials.
 */
package unnamed

/**
 * Облегчённое представление [PassportCredentials].
 */
interface EncryptedCredentials {
    val encryptedId: String
    val encryptedSecret: String

    companion object {
        /**
         * Only the two encrypted fields are copied over, and any other data on the credentials is
         * not kept.
         */
        fun fromCredentials(passportCredentials: PassportCredentials): EncryptedCredentials {
            return create(passportCredentials.encryptedId, passportCredentials.encryptedSecret)
        }

        fun create(encryptedId: String, encryptedSecret: String): EncryptedCredentials =
            EncryptedCredentialsImpl(encryptedId = encryptedId, encryptedSecret = encryptedSecret)
    }
}
