package com.yandex.messaging.internal.entities.message;

import com.squareup.moshi.Json;

/**
 * A message as the server delivers it: what the server added (timestamp, author) and what the
 * author's client sent.
 */
public class ServerMessage {
    @Json(name = "ServerMessageInfo")
    public ServerMessageInfo serverMessageInfo;

    @Json(name = "ClientMessage")
    public ClientMessage clientMessage;
}
