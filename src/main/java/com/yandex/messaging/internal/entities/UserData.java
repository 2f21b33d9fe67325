package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Data of one user as the backend gives it.
 */
public class UserData {
    @Json(name = "guid")
    public String guid;

    @Json(name = "display_name")
    public String displayName;

    @Json(name = "version")
    public long version;
}
