package com.yandex.passport.internal.network.response;

/**
 * What a lite account still has to give, from a reply's lite_data_necessity; NONE when the reply has none.
 */
public class PollResponseStatus {

    public static final PollResponseStatus NONE = new PollResponseStatus(null, null, null);

    public final NecessityState phoneNumber;

    public final NecessityState name;

    public final NecessityState password;

    public PollResponseStatus(NecessityState phoneNumber, NecessityState name, NecessityState password) {
        this.phoneNumber = phoneNumber;
        this.name = name;
        this.password = password;
    }
}
