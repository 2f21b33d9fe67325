package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import le.a_2;
import uc.e_2;

/**
 * Supplies StorePhoneNumberCommandPerformer. Each get() reads SlothChannels from hostProvider and
 * builds a new performer. The provider is not checked here; a null provider fails with
 * NullPointerException on get().
 */
public final class HandlerFactoryL implements e_2<StorePhoneNumberCommandPerformer> {
    public final a_2<SlothChannels> hostProvider;

    public HandlerFactoryL(a_2<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public StorePhoneNumberCommandPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryL create(a_2<SlothChannels> hostProvider) {
        return new HandlerFactoryL(hostProvider);
    }

    public static StorePhoneNumberCommandPerformer newInstance(SlothChannels slothChannels) {
        return new StorePhoneNumberCommandPerformer(slothChannels);
    }
}
