package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Answer of get_chat_members (and search_chat_members): the chat's member users, and the
 * departments and groups that are members of it (either may be missing).
 */
public class ChatParticipantsData {
    @Json(name = "users")
    public UserData[] users = new UserData[0];

    @Json(name = "departments")
    public DepartmentData[] departments;

    @Json(name = "groups")
    public GroupData[] groups;
}
