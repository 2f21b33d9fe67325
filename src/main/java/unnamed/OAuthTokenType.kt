/*
 * Bundle string key stored under the name "oauth-token".
 */
package unnamed

internal object OAuthTokenType : BundleStringKey("oauth-token")
