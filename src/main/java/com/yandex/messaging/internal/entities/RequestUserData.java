/*
 * Wraps the PersonalUserData that Moshi reads from the key "user".
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of request_user.
 */
public class RequestUserData {
    @Json(name = "user")
    public PersonalUserData user;
}
