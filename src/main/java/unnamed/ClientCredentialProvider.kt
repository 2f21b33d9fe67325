/*
 * A single shared BaseProvider of ClientCredentialsSource, built with the name
 * client-credential-provider and the flag true.
 */
package unnamed

object ClientCredentialProvider : BaseProvider<ClientCredentialsSource>("client-credential-provider", true)
