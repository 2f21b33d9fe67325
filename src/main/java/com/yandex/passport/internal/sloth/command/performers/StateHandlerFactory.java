package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import com.yandex.passport.internal.sloth.SlothEventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies SocialAuthCommandPerformer. The constructor, create and newInstance all take the
 * reporter first and the channels second, although the fields are declared the other way round.
 * The two types differ, so a swap fails to compile. get() reads the reporter before the channels.
 */
public final class StateHandlerFactory implements Factory<SocialAuthCommandPerformer> {
    public final Provider<SlothChannels> hostProvider;
    public final Provider<SlothEventReporter> sessionProvider;

    public StateHandlerFactory(Provider<SlothEventReporter> sessionProvider, Provider<SlothChannels> hostProvider) {
        this.sessionProvider = sessionProvider;
        this.hostProvider = hostProvider;
    }

    @Override
    public SocialAuthCommandPerformer get() {
        return newInstance(this.sessionProvider.get(), this.hostProvider.get());
    }

    public static StateHandlerFactory create(Provider<SlothEventReporter> sessionProvider, Provider<SlothChannels> hostProvider) {
        return new StateHandlerFactory(sessionProvider, hostProvider);
    }

    public static SocialAuthCommandPerformer newInstance(SlothEventReporter slothEventReporter, SlothChannels slothChannels) {
        return new SocialAuthCommandPerformer(slothEventReporter, slothChannels);
    }
}
