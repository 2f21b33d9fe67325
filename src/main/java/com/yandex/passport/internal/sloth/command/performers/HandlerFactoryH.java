package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies ShowDebugInfoCommandPerformer. SlothChannels is fetched from eventSenderProvider on each get()
 * rather than at construction, so the factory can be created before the provider can deliver a
 * value.
 */
public final class HandlerFactoryH implements Factory<ShowDebugInfoCommandPerformer> {
    public final Provider<SlothChannels> eventSenderProvider;

    public HandlerFactoryH(Provider<SlothChannels> eventSenderProvider) {
        this.eventSenderProvider = eventSenderProvider;
    }

    @Override
    public ShowDebugInfoCommandPerformer get() {
        return newInstance(this.eventSenderProvider.get());
    }

    public static HandlerFactoryH create(Provider<SlothChannels> eventSenderProvider) {
        return new HandlerFactoryH(eventSenderProvider);
    }

    public static ShowDebugInfoCommandPerformer newInstance(SlothChannels slothChannels) {
        return new ShowDebugInfoCommandPerformer(slothChannels);
    }
}
