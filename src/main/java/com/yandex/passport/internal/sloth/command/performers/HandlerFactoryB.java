package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies SamlSsoAuthPerformer. SlothChannels is read from hostProvider on every get(), so each
 * performer gets whatever that provider returns at the time of the call.
 */
public final class HandlerFactoryB implements Factory<SamlSsoAuthPerformer> {
    public final Provider<SlothChannels> hostProvider;

    public HandlerFactoryB(Provider<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public SamlSsoAuthPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryB create(Provider<SlothChannels> hostProvider) {
        return new HandlerFactoryB(hostProvider);
    }

    public static SamlSsoAuthPerformer newInstance(SlothChannels slothChannels) {
        return new SamlSsoAuthPerformer(slothChannels);
    }
}
