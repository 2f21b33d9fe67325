package com.yandex.passport.internal.network.response;

/**
 * The track of an authorization by url, and the passport host to finish it on (null when none was given).
 */
public class AuthUrlResult {

    public final String trackId;

    public final String passportHost;

    public AuthUrlResult(String trackId, String passportHost) {
        this.trackId = trackId;
        this.passportHost = passportHost;
    }
}
