/*
 * Wraps an OAuth token string as a value under ParamKeys.OAUTH_TOKEN.
 */
package unnamed

class OAuthTokenRequest(oauthToken: String) :
    StatefulValue<String>(ParamKeys.OAUTH_TOKEN, oauthToken) {
}
