package com.yandex.messaging.internal.entities.feedback;

/** A reason the user picks when rating a call; name is what the report sends. */
public final class CallFeedbackReason {
    public final String name;

    public CallFeedbackReason(String name) {
        this.name = name;
    }
}
