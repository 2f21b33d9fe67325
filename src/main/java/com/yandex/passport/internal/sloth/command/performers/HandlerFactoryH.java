package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies ShowDebugInfoCommandPerformer. SlothChannels is fetched from hostProvider on each get()
 * rather than at construction, so the factory can be created before the provider can deliver a
 * value.
 */
public final class HandlerFactoryH implements Factory<ShowDebugInfoCommandPerformer> {
    public final Provider<SlothChannels> hostProvider;

    public HandlerFactoryH(Provider<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public ShowDebugInfoCommandPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryH create(Provider<SlothChannels> hostProvider) {
        return new HandlerFactoryH(hostProvider);
    }

    public static ShowDebugInfoCommandPerformer newInstance(SlothChannels slothChannels) {
        return new ShowDebugInfoCommandPerformer(slothChannels);
    }
}
