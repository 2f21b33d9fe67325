package com.yandex.messaging.internal.entities.transport;

import com.squareup.moshi.Json;

/** What a history tells of its chat beside the messages: how many take part in it. */
public class ChatInfoFromTransport {
    @Json(name = "ParticipantsCount")
    public long participantsCount;
}
