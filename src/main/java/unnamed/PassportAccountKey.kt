/*
 * Declares the typed bundle entry holding an AuthorizationResult under passport-account.
 */
package unnamed

object PassportAccountKey : TypedBundleEntry<AuthorizationResult>("passport-account", true)
