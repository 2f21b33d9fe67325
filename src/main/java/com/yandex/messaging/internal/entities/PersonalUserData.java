package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * The user's own data as request_user gives it.
 */
public class PersonalUserData {
    @Json(name = "guid")
    public String guid;

    @Json(name = "display_name")
    public String displayName;

    @Json(name = "phone_id")
    public String phoneId;
}
