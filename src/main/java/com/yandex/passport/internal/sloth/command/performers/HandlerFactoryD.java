package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies ChooseAccountCommandPerformer. Each get() reads hostProvider again and wraps the
 * returned SlothChannels in a new performer. A null provider throws on get(), not in the
 * constructor.
 */
public final class HandlerFactoryD implements Factory<ChooseAccountCommandPerformer> {
    public final Provider<SlothChannels> hostProvider;

    public HandlerFactoryD(Provider<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public ChooseAccountCommandPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryD create(Provider<SlothChannels> hostProvider) {
        return new HandlerFactoryD(hostProvider);
    }

    public static ChooseAccountCommandPerformer newInstance(SlothChannels slothChannels) {
        return new ChooseAccountCommandPerformer(slothChannels);
    }
}
