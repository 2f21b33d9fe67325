package com.yandex.messaging.internal.entities.message.calls;

/** A call signal without data: the callee accepts the call (the media engine's answer). */
public class AcceptCall {
}
