package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Params of change_chat_members: the chat, the users to add and remove by guid, by uid and the
 * groups by id, the chat's version the change is made against, and the role the added get (none for
 * a removal).
 */
public class ChangeChatMembersParams {
    @Json(name = "chat_id")
    public final String chatId;
    @Json(name = "users")
    public final AddRemove users;
    @Json(name = "uids")
    public final AddRemoveLong uids;
    @Json(name = "groups")
    public final AddRemoveLong groups;
    @Json(name = "version")
    public final long version;
    @Json(name = "role")
    public final String role;

    public ChangeChatMembersParams(String chatId, AddRemove users, AddRemoveLong uids, AddRemoveLong groups, long version, String role) {
        this.chatId = chatId;
        this.users = users;
        this.uids = uids;
        this.groups = groups;
        this.version = version;
        this.role = role;
    }

    public final AddRemove getUsers() {
        return users;
    }

    /** The guids to add and to remove; a side left out is null. */
    public static final class AddRemove {
        @Json(name = "add")
        public final String[] add;
        @Json(name = "remove")
        public final String[] remove;

        public AddRemove(String[] add, String[] remove) {
            this.add = add;
            this.remove = remove;
        }

        /** Each bit of mask leaves its side at its default, null: 1 add, 2 remove. */
        public AddRemove(String[] add, String[] remove, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : add, (mask & 2) != 0 ? null : remove);
        }

        public final String[] getAdd() {
            return add;
        }

        public final String[] getRemove() {
            return remove;
        }
    }

    /** The uids or group ids to add and to remove; a side left out is null. */
    public static final class AddRemoveLong {
        @Json(name = "add")
        public final Long[] add;
        @Json(name = "remove")
        public final Long[] remove;

        public AddRemoveLong(Long[] add, Long[] remove) {
            this.add = add;
            this.remove = remove;
        }

        /** Each bit of mask leaves its side at its default, null: 1 add, 2 remove. */
        public AddRemoveLong(Long[] add, Long[] remove, int mask, DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : add, (mask & 2) != 0 ? null : remove);
        }
    }
}
