/*
 * A fixed list of two storage key names, exposed as a Java field.
 */
package unnamed

object StorageKeys {
    @JvmField
    val keys: Array<String> = arrayOf("uid", "gcm_token_hash")
}
