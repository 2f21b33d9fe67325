package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * The author of a message as the server names it: id, display name, the version of the user's
 * data and the user's avatar.
 */
public class ReducedUserInfo {
    @Json(name = "UserId")
    public String userId;

    @Json(name = "DisplayName")
    public String displayName;

    @Json(name = "Version")
    public long version;

    /** The id of the user's avatar; null where the user has none. */
    @Json(name = "AvatarId")
    public String avatarId;
}
