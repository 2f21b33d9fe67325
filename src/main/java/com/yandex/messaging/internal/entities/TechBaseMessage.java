package com.yandex.messaging.internal.entities;

/** A service message of a chat (someone joined, a call took place, ...): who did it. */
public class TechBaseMessage extends MessageData {
    public String initiator;

    public TechBaseMessage() {
        super(TYPE_TECH);
    }

    protected TechBaseMessage(int type) {
        super(type);
    }

    /** The text a notification shows for this message (null when it shows none). */
    public String getText(unnamed.TechTextFormatter formatter) {
        return formatter.format(this);
    }
}
