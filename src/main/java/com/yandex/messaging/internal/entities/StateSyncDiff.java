package com.yandex.messaging.internal.entities;

/**
 * One change of the user's state pushed by the backend; it hands itself to the matching method
 * of a Handler.
 */
public interface StateSyncDiff {

    void sync(Handler handler);

    interface Handler {
        /** A bucket of chat mutings changed. */
        void i(ChatMutingsBucket bucket);

        /** The info of a chat changed. */
        void n(ChatInfoChangedData data);
    }
}
