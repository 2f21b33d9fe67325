package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies SamlSsoAuthPerformer. SlothChannels is read from eventSenderProvider on every get(), so each
 * performer gets whatever that provider returns at the time of the call.
 */
public final class HandlerFactoryB implements Factory<SamlSsoAuthPerformer> {
    public final Provider<SlothChannels> eventSenderProvider;

    public HandlerFactoryB(Provider<SlothChannels> eventSenderProvider) {
        this.eventSenderProvider = eventSenderProvider;
    }

    @Override
    public SamlSsoAuthPerformer get() {
        return newInstance(this.eventSenderProvider.get());
    }

    public static HandlerFactoryB create(Provider<SlothChannels> eventSenderProvider) {
        return new HandlerFactoryB(eventSenderProvider);
    }

    public static SamlSsoAuthPerformer newInstance(SlothChannels slothChannels) {
        return new SamlSsoAuthPerformer(slothChannels);
    }
}
