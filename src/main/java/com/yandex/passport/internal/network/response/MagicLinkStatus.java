package com.yandex.passport.internal.network.response;

/**
 * Whether the magic link sent by mail has been followed, and what a lite account still has to give.
 */
public class MagicLinkStatus {

    public final boolean confirmed;

    public final PollResponseStatus pollStatus;

    public MagicLinkStatus(boolean confirmed, PollResponseStatus pollStatus) {
        this.confirmed = confirmed;
        this.pollStatus = pollStatus;
    }
}
