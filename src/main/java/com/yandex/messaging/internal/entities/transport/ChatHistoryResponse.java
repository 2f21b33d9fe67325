package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.Json;
import com.yandex.messaging.internal.entities.message.ServerMessage;

/**
 * The history of one chat in a history response: its messages, oldest first.
 */
public class ChatHistoryResponse {
    @Json(name = "ChatId")
    public String chatId;

    @Json(name = "Messages")
    public OutMessage[] messages;

    /**
     * One message of the history as the server keeps it.
     */
    public static class OutMessage {
        @Json(name = "ServerMessage")
        public ServerMessage serverMessage;
    }
}
