package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import le.a_2;
import uc.e_2;

/**
 * Supplies CloseCommandPerformer, which needs SlothChannels. CloseCommandPerformer2 is a separate
 * type built by PerformerFactoryN without dependencies. Each get() returns a new performer.
 */
public final class HandlerFactoryF implements e_2<CloseCommandPerformer> {
    public final a_2<SlothChannels> hostProvider;

    public HandlerFactoryF(a_2<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public CloseCommandPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryF create(a_2<SlothChannels> hostProvider) {
        return new HandlerFactoryF(hostProvider);
    }

    public static CloseCommandPerformer newInstance(SlothChannels slothChannels) {
        return new CloseCommandPerformer(slothChannels);
    }
}
