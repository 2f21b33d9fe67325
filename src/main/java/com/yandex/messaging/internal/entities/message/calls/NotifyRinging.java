package com.yandex.messaging.internal.entities.message.calls;

/** A call signal without data: The callee's device rings. */
public class NotifyRinging {
}
