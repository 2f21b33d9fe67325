package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * One user of the answer of get_recommended_users.
 */
public class RecommendedUser {
    @Json(name = "guid")
    public String guid;

    public String getGuid() {
        return guid;
    }
}
