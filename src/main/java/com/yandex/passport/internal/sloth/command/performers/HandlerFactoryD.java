package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import le.a_2;
import uc.e_2;

/**
 * Supplies ChooseAccountCommandPerformer. Each get() reads hostProvider again and wraps the
 * returned SlothChannels in a new performer. A null provider throws on get(), not in the
 * constructor.
 */
public final class HandlerFactoryD implements e_2<ChooseAccountCommandPerformer> {
    public final a_2<SlothChannels> hostProvider;

    public HandlerFactoryD(a_2<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public ChooseAccountCommandPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryD create(a_2<SlothChannels> hostProvider) {
        return new HandlerFactoryD(hostProvider);
    }

    public static ChooseAccountCommandPerformer newInstance(SlothChannels slothChannels) {
        return new ChooseAccountCommandPerformer(slothChannels);
    }
}
