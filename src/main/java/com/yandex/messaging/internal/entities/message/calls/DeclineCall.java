package com.yandex.messaging.internal.entities.message.calls;

/** A call signal without data: The callee declines the call. */
public class DeclineCall {
}
