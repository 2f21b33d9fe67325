package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies StorePhoneNumberCommandPerformer. Each get() reads SlothChannels from hostProvider and
 * builds a new performer. The provider is not checked here; a null provider fails with
 * NullPointerException on get().
 */
public final class HandlerFactoryL implements Factory<StorePhoneNumberCommandPerformer> {
    public final Provider<SlothChannels> hostProvider;

    public HandlerFactoryL(Provider<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public StorePhoneNumberCommandPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryL create(Provider<SlothChannels> hostProvider) {
        return new HandlerFactoryL(hostProvider);
    }

    public static StorePhoneNumberCommandPerformer newInstance(SlothChannels slothChannels) {
        return new StorePhoneNumberCommandPerformer(slothChannels);
    }
}
