package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import java.util.List;

/** Answer of get_group_members: the users of the group or department asked. */
public class GroupParticipantsData {
    @Json(name = "users")
    public List<UserData> users;

    public List<UserData> getUsers() {
        return users;
    }
}
