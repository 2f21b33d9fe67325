package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/** A department of an organisation, as named in membership errors. */
public class DepartmentData {
    @Json(name = "id")
    public long id;

    @Json(name = "name")
    public String name;

    /** How many users the department has (get_chat_members gives it). */
    @Json(name = "members_count")
    public int membersCount;
}
