package com.yandex.messaging.internal.entities.chatcreate;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.ChatData;

/**
 * Answer of change_chat_members and change_chat_admins: the changed chat, and the users that could
 * not be added or removed with the reason for each.
 */
public class GroupChatData {
    @Json(name = "chat")
    public ChatData chat;

    @Json(name = "errors")
    public AddRemoveUserError[] errors;

    public AddRemoveUserError[] getErrors() {
        return errors;
    }
}
