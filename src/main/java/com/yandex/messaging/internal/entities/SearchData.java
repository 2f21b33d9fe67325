package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.message.ServerMessage;

/**
 * Answer of search: the users found (entities of kind {@link CommonSearchEntity#USER}), the
 * caller's chats found and the messages of the caller's chats found.
 */
public class SearchData {
    @Json(name = "users_groups_departments")
    public CommonSearchResult usersGroupsDepartments;

    @Json(name = "chats")
    public ChatsResult chats;

    @Json(name = "messages")
    public MessagesResult messages;

    /** The kinds of entity a common search item holds. */
    public static final class CommonSearchEntity {
        public static final String USER = "user";

        private CommonSearchEntity() {
        }
    }

    public static class CommonSearchResult {
        @Json(name = "items")
        public CommonSearchItem[] items;
    }

    public static class CommonSearchItem {
        @Json(name = "entity")
        public String entity;

        @Json(name = "data")
        public CommonSearchData data;
    }

    /** The data of a found entity; a user's: its guid, display name and version. */
    public static class CommonSearchData {
        @Json(name = "guid")
        public String guid;

        @Json(name = "display_name")
        public String displayName;

        @Json(name = "version")
        public Long version;
    }

    public static class ChatsResult {
        @Json(name = "items")
        public ChatData[] items;
    }

    public static class MessagesResult {
        @Json(name = "items")
        public MessageItem[] items;
    }

    public static class MessageItem {
        @Json(name = "ServerMessage")
        public ServerMessage serverMessage;
    }
}
