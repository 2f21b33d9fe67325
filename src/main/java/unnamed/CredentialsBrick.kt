/*
 * Wraps a credentials source in a StatefulValue keyed by ClientCredentialProvider.
 */
package unnamed

class CredentialsBrick(credentialProvider: ClientCredentialsSource) :
    StatefulValue<ClientCredentialsSource>(ClientCredentialProvider, credentialProvider)
