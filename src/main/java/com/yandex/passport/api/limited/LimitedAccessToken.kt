/*
 * Adds a nullable access token to the login properties.
 */
package com.yandex.passport.api.limited

import com.yandex.passport.api.LoginProperties

public interface LimitedAccessToken : LoginProperties {
    public val accessToken: String?
}
