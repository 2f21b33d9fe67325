package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import le.a_2;
import uc.e_2;

/**
 * Supplies SamlSsoAuthPerformer. SlothChannels is read from hostProvider on every get(), so each
 * performer gets whatever that provider returns at the time of the call.
 */
public final class HandlerFactoryB implements e_2<SamlSsoAuthPerformer> {
    public final a_2<SlothChannels> hostProvider;

    public HandlerFactoryB(a_2<SlothChannels> hostProvider) {
        this.hostProvider = hostProvider;
    }

    @Override
    public SamlSsoAuthPerformer get() {
        return newInstance(this.hostProvider.get());
    }

    public static HandlerFactoryB create(a_2<SlothChannels> hostProvider) {
        return new HandlerFactoryB(hostProvider);
    }

    public static SamlSsoAuthPerformer newInstance(SlothChannels slothChannels) {
        return new SamlSsoAuthPerformer(slothChannels);
    }
}
