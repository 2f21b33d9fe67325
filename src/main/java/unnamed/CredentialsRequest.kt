/*
 * Wraps client credentials as a stateful value tagged CLIENT_CREDENTIALS.
 */
package unnamed

class CredentialsRequest(clientCredentials: ClientCredentials) :
    StatefulValue<ClientCredentials>(ValueType.CLIENT_CREDENTIALS, clientCredentials)
