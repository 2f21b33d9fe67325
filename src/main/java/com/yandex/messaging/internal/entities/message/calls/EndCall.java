package com.yandex.messaging.internal.entities.message.calls;

/** A call signal without data: A side ends the call. */
public class EndCall {
}
