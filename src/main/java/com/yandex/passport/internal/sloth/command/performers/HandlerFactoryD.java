package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies ChooseAccountCommandPerformer. Each get() reads eventSenderProvider again and wraps the
 * returned SlothChannels in a new performer. A null provider throws on get(), not in the
 * constructor.
 */
public final class HandlerFactoryD implements Factory<ChooseAccountCommandPerformer> {
    public final Provider<SlothChannels> eventSenderProvider;

    public HandlerFactoryD(Provider<SlothChannels> eventSenderProvider) {
        this.eventSenderProvider = eventSenderProvider;
    }

    @Override
    public ChooseAccountCommandPerformer get() {
        return newInstance(this.eventSenderProvider.get());
    }

    public static HandlerFactoryD create(Provider<SlothChannels> eventSenderProvider) {
        return new HandlerFactoryD(eventSenderProvider);
    }

    public static ChooseAccountCommandPerformer newInstance(SlothChannels slothChannels) {
        return new ChooseAccountCommandPerformer(slothChannels);
    }
}
