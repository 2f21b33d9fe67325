package com.yandex.messaging.internal.entities.message.calls;

import com.squareup.moshi.Json;

/** The signal that starts a call on the other devices: the kind of call offered. */
public class IncomingCall {
    @Json(name = "CallType")
    public CallType callType;
}
