package com.yandex.messaging.internal.entities;

/** A span of a message's text (a link found in it): where it starts and ends, its kind and its target. */
public final class MessageSpan {
    public int start;
    public int end;
    public int kind;
    public String uri;

    public MessageSpan(int start, int end, int kind, String uri) {
        this.start = start;
        this.end = end;
        this.kind = kind;
        this.uri = uri;
    }
}
