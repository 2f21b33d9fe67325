/*
 * Holds the users array that Moshi reads from the key "users".
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of get_recommended_users.
 */
public class RecommendedUsersData {
    @Json(name = "users")
    public RecommendedUser[] users;

    /**
     * Returns the array itself, not a copy.
     */
    public RecommendedUser[] getUsers() {
        return users;
    }
}
