/*
 * Supplies CloseCommandPerformer around the SlothChannels returned by eventSenderProvider; each
 * get() reads the provider again and builds a new performer, so if the provider returns one shared
 * channels object, all performers use it.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class HandlerFactoryF implements Factory<CloseCommandPerformer> {
    public final Provider<SlothChannels> eventSenderProvider;

    public HandlerFactoryF(Provider<SlothChannels> eventSenderProvider) {
        this.eventSenderProvider = eventSenderProvider;
    }

    @Override
    public CloseCommandPerformer get() {
        return newInstance(this.eventSenderProvider.get());
    }

    /**
     * Only stores the provider; nothing is read until get().
     */
    public static HandlerFactoryF create(Provider<SlothChannels> eventSenderProvider) {
        return new HandlerFactoryF(eventSenderProvider);
    }

    public static CloseCommandPerformer newInstance(SlothChannels slothChannels) {
        return new CloseCommandPerformer(slothChannels);
    }
}
