/*
 * Holds immutable, Moshi-serialized parameters for a chat participants query: the chat id, a
 * limit, a roles filter, a guid offset and an expand-groups flag, each under a snake_case JSON
 * name.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import kotlin.jvm.internal.Intrinsics;

@JsonClass(generateAdapter = true)
public final class ChatParticipantsParams {
    @Json(name = "chat_id")
    private final String chatId;
    @Json(name = "expand_groups")
    private final boolean expandGroups;
    @Json(name = "guid_offset")
    private final String guidOffset;
    @Json(name = "limit")
    private final int limit;
    @Json(name = "roles")
    private final String[] roles;

    public ChatParticipantsParams(String chatId, int limit, String[] roles, String guidOffset, boolean expandGroups) {
        // Only chatId is checked for null; roles and guidOffset may be null.
        Intrinsics.checkNotNullParameter(chatId, "chatId");
        this.chatId = chatId;
        this.limit = limit;
        this.roles = roles;
        this.guidOffset = guidOffset;
        this.expandGroups = expandGroups;
    }

    public final String getChatId() {
        return this.chatId;
    }

    public final boolean getExpandGroups() {
        return this.expandGroups;
    }

    public final String getGuidOffset() {
        return this.guidOffset;
    }

    public final int getLimit() {
        return this.limit;
    }

    /**
     * Returns the stored array itself, so a caller that changes its elements changes this object's
     * roles.
     */
    public final String[] getRoles() {
        return this.roles;
    }
}
