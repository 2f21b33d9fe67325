/*
 * Holds the UserData array that Moshi reads from the "users" key.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of get_users_data.
 */
public class UsersData {
    @Json(name = "users")
    public UserData[] users;
}
