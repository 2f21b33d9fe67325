/*
 * Singleton TypedKey named "passport-account", typed to AuthorizationResult and flagged as
 * carrying metadata.
 */
package unnamed

public object PassportAccountType : TypedKey<AuthorizationResult>(name = "passport-account", hasMetadata = true)
