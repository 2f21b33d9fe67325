package com.yandex.passport.internal;

import com.yandex.passport.internal.network.response.AccessStatus;

import java.util.List;

/**
 * Whether the account may be linked to another of the user's accounts, and the delays between the
 * offers to do so.
 */
public class Linkage {

    public final AccessStatus accessStatus;

    public final List<Integer> offerDelays;

    private Linkage(AccessStatus accessStatus, List<Integer> offerDelays) {
        this.accessStatus = accessStatus;
        this.offerDelays = offerDelays;
    }

    public static Linkage create(AccessStatus accessStatus, List<Integer> offerDelays) {
        return new Linkage(accessStatus, offerDelays);
    }
}
