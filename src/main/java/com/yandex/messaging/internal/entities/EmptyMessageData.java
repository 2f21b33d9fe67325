package com.yandex.messaging.internal.entities;

/** A message with no content of its own (forwarded messages only, say). */
public class EmptyMessageData extends MessageData {
    public EmptyMessageData() {
        super(TYPE_EMPTY);
    }
}
