package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * The author of a message as the server names it: id, display name and the version of the user's
 * data.
 */
public class ReducedUserInfo {
    @Json(name = "UserId")
    public String userId;

    @Json(name = "DisplayName")
    public String displayName;

    @Json(name = "Version")
    public long version;
}
