/*
 * Exposes an encrypted id and secret; create delegates construction to
 * ClientCredentials.fromEncrypted.
 */
package unnamed

internal interface EncryptedCredentials2 {

    val encryptedId: String

    val encryptedSecret: String

    companion object {
        fun create(encryptedId: String, encryptedSecret: String): EncryptedCredentials2 {
            return ClientCredentials.fromEncrypted(encryptedId, encryptedSecret)
        }
    }
}
