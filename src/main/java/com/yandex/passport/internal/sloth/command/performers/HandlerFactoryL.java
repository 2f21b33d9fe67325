package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies StorePhoneNumberCommandPerformer. Each get() reads SlothChannels from eventSenderProvider and
 * builds a new performer. The provider is not checked here; a null provider fails with
 * NullPointerException on get().
 */
public final class HandlerFactoryL implements Factory<StorePhoneNumberCommandPerformer> {
    public final Provider<SlothChannels> eventSenderProvider;

    public HandlerFactoryL(Provider<SlothChannels> eventSenderProvider) {
        this.eventSenderProvider = eventSenderProvider;
    }

    @Override
    public StorePhoneNumberCommandPerformer get() {
        return newInstance(this.eventSenderProvider.get());
    }

    public static HandlerFactoryL create(Provider<SlothChannels> eventSenderProvider) {
        return new HandlerFactoryL(eventSenderProvider);
    }

    public static StorePhoneNumberCommandPerformer newInstance(SlothChannels slothChannels) {
        return new StorePhoneNumberCommandPerformer(slothChannels);
    }
}
