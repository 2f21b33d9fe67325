package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import le.a_2;
import uc.e_2;

/**
 * Supplies ShowDebugInfoCommandPerformer. SlothChannels is fetched from hostProvider on each get()
 * rather than at construction, so the factory can be created before the provider can deliver a
 * value.
 */
public final class HandlerFactoryH implements e_2<ShowDebugInfoCommandPerformer> {
    public final a_2<SlothChannels> hostProvider;

    public HandlerFactoryH(a_2<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public ShowDebugInfoCommandPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryH create(a_2<SlothChannels> hostProvider) {
        return new HandlerFactoryH(hostProvider);
    }

    public static ShowDebugInfoCommandPerformer newInstance(SlothChannels slothChannels) {
        return new ShowDebugInfoCommandPerformer(slothChannels);
    }
}
