package com.yandex.messaging.internal.entities;

/** A message laid out by the server (a card). */
public class DivMessageData extends MessageData {
    public DivMessageData() {
        super(TYPE_DIV);
    }
}
