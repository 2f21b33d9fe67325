package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

/**
 * Params of get_group_members: the organisation's group or department whose users are asked (one of
 * the two), how many, and the guid of the user to start after (null: from the start).
 */
public class GroupParticipantsParams {
    @Json(name = "group_id")
    public final Long groupId;
    @Json(name = "department_id")
    public final Long departmentId;
    @Json(name = "limit")
    public final int limit;
    @Json(name = "guid_offset")
    public final String guidOffset;

    public GroupParticipantsParams(Long groupId, Long departmentId, int limit, String guidOffset) {
        this.groupId = groupId;
        this.departmentId = departmentId;
        this.limit = limit;
        this.guidOffset = guidOffset;
    }
}
