/*
 * Request that pairs an OAuth token string with OAuthTokenKey for bundle transport.
 */
package com.yandex.passport.internal.methods

class OAuthTokenRequest(oauthToken: String) : KeyedRequest<String>(OAuthTokenKey, oauthToken)
