/*
 * A single credentials type over AccountProperty, built with the string "client-credentials".
 */
package unnamed

internal object ClientCredentialsType : CredentialsType<AccountProperty>("client-credentials") {
}
