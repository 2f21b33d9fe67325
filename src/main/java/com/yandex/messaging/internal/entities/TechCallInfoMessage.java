package com.yandex.messaging.internal.entities;

import com.yandex.messaging.internal.entities.message.calls.CallInfo;

/** A service message of a chat that records a call made in it. */
public class TechCallInfoMessage extends TechBaseMessage {
    public CallInfo callInfo;

    public TechCallInfoMessage() {
        super(TYPE_CALL_INFO);
    }
}
