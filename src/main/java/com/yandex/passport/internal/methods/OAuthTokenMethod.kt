/*
 * Required-string bundle key "oauth-token", the same entry OAuthTokenKey reads and writes.
 */
package com.yandex.passport.internal.methods

object OAuthTokenMethod : StringBundleKey("oauth-token")
