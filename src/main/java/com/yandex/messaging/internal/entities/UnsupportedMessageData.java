package com.yandex.messaging.internal.entities;

/** A message of a kind this client does not know. */
public class UnsupportedMessageData extends MessageData {
    public UnsupportedMessageData() {
        super(TYPE_UNSUPPORTED);
    }
}
