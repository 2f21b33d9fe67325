/*
 * Carries the required chat_id of a chat whose info changed, and passes itself to a state-sync
 * handler's onChatInfoChanged.
 */
package com.yandex.messaging.internal.entities;

import com.squareup.moshi.Json;

import unnamed.Required;

public class ChatInfoChangedData implements StateSyncDiff {

    @Json(name = "chat_id")
    @Required
    public String chatId;

    @Override
    public void sync(StateSyncDiff.Handler handler) {
        handler.onChatInfoChanged(this);
    }
}
