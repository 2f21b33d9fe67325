/*
 * Switches a push token on or off through logout_token and is_active. Moshi uses the empty
 * constructor, and callers use the two-argument one.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of toggle_push_token.
 */
public class TogglePushTokenParams {
    @Json(name = "logout_token")
    public String logoutToken;

    @Json(name = "is_active")
    public boolean isActive;

    public TogglePushTokenParams() {
    }

    public TogglePushTokenParams(String logoutToken, boolean isActive) {
        this.logoutToken = logoutToken;
        this.isActive = isActive;
    }

}
