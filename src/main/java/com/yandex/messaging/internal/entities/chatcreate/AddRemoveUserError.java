/*
 * Immutable value holding a guid, a code, optional department and group counts, and lists of
 * department and group data; any field may be null. A six-argument constructor sets the fields
 * directly. A constructor taking a bit mask replaces each flagged argument with null, and the
 * no-argument constructor uses that mask with every field flagged.
 */
package com.yandex.messaging.internal.entities.chatcreate;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;
import com.yandex.messaging.internal.entities.DepartmentData;
import com.yandex.messaging.internal.entities.GroupData;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

@JsonClass(generateAdapter = true)
public final class AddRemoveUserError {
    @Json(name = "guid")
    private final String guid;
    @Json(name = "code")
    private final String code;
    @Json(name = "department_count")
    private final Integer departmentCount;
    @Json(name = "departments")
    private final List<DepartmentData> departments;
    @Json(name = "group_count")
    private final Integer groupCount;
    @Json(name = "groups")
    private final List<GroupData> groups;

    /**
     * No argument is checked, so null is accepted for every field.
     */
    public AddRemoveUserError(String guid, String code, Integer departmentCount, List<DepartmentData> departments, Integer groupCount, List<GroupData> groups) {
        this.guid = guid;
        this.code = code;
        this.departmentCount = departmentCount;
        this.departments = departments;
        this.groupCount = groupCount;
        this.groups = groups;
    }

    public final String getCode() {
        return this.code;
    }

    public final Integer getDepartmentCount() {
        return this.departmentCount;
    }

    public final List<DepartmentData> getDepartments() {
        return this.departments;
    }

    public final Integer getGroupCount() {
        return this.groupCount;
    }

    public final List<GroupData> getGroups() {
        return this.groups;
    }

    public final String getGuid() {
        return this.guid;
    }

    /**
     * 63 is binary 111111, one bit per argument, so all six fields end up null.
     */
    public AddRemoveUserError() {
        this(null, null, null, null, null, null, 63, null);
    }

    // Each set bit in the mask replaces the matching argument with its default (null)
    public AddRemoveUserError(String guid, String code, Integer departmentCount, List departments, Integer groupCount, List groups, int mask, DefaultConstructorMarker marker) {
        // Bit n stands for argument n+1. For example, mask 12 (4 + 8) nulls departmentCount and
        // departments and keeps the other four. Bits above 32 are never tested, so a mask that
        // started as -1 works.
        this((mask & 1) != 0 ? null : guid, (mask & 2) != 0 ? null : code, (mask & 4) != 0 ? null : departmentCount, (mask & 8) != 0 ? null : departments, (mask & 16) != 0 ? null : groupCount, (mask & 32) != 0 ? null : groups);
    }
}
