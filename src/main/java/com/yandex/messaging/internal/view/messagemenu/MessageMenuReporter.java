package com.yandex.messaging.internal.view.messagemenu;

import unnamed.Analytics2;

/**
 * Reports the message menu to the messenger's analytics: that it was shown (keyed by the chat's
 * source type) and which of its actions the user took.
 */
public final class MessageMenuReporter {
    public enum Action {
        BLOCK, CANCEL, COPY, COPY_LINK, DELETE, DOWNLOAD, EDIT, FORWARD, HIDE, PIN, REPLY, REPORT, RETRY,
        REVOTE, SELECT, SHARE, STARRED_SET, STARRED_UNSET, THREAD_REPLY, THREAD_SHOW
    }

    private final Analytics2 analytics;
    private String sourceType;

    public MessageMenuReporter(Analytics2 analytics) {
        this.analytics = analytics;
    }

    /** The menu was shown in a chat of this source type; the actions that follow are reported with it. */
    public void start(String sourceType) {
        this.sourceType = sourceType;
        analytics.reportEvent("message menu shown", "source", sourceType);
    }

    public void report(Action action) {
        analytics.reportEvent("message menu action", "action", action.name().toLowerCase(java.util.Locale.ROOT), "source", sourceType);
    }
}
