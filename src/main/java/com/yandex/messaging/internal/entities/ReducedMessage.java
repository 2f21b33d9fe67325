package com.yandex.messaging.internal.entities;

/**
 * The state of a message without its content: the version of its state and the value the state
 * holds (what the server sends when only that changed, e.g. a message's views).
 */
public class ReducedMessage {
    public long timestamp;
    public long stateVersion;
    public long stateValue;

    public long getStateVersion() {
        return stateVersion;
    }

    public long getStateValue() {
        return stateValue;
    }
}
