package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * A member of a chat as the backend sends it: the role, the rights by name and the version of
 * that record.
 */
public class ChatMember {
    @Json(name = "role")
    public String role;

    @Json(name = "rights")
    public String[] rights;

    @Json(name = "version")
    public long version;
}
