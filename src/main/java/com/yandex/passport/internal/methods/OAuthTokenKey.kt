/*
 * Required-string bundle key "oauth-token", the key OAuthTokenRequest stores its token under.
 */
package com.yandex.passport.internal.methods

object OAuthTokenKey : StringBundleKey("oauth-token")
