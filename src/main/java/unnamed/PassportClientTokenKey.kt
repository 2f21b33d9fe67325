/*
 * Typed key for a ClientToken, named passport-client-token.
 */
package unnamed

object PassportClientTokenKey : TypedKey<ClientToken>(name = "passport-client-token")
