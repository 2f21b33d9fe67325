package com.yandex.messaging.internal.entities;

/** A message moderation took out: the timeline shows a placeholder in its place. */
public class ModeratedOutMessageData extends MessageData {
    public ModeratedOutMessageData() {
        super(TYPE_MODERATED_OUT);
    }
}
