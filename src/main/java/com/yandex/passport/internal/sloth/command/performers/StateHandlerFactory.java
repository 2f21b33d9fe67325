package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import com.yandex.passport.internal.sloth.SlothEventReporter;
import le.a_2;
import uc.e_2;

/**
 * Supplies SocialAuthCommandPerformer. The constructor, create and newInstance all take the
 * reporter first and the channels second, although the fields are declared the other way round.
 * The two types differ, so a swap fails to compile. get() reads the reporter before the channels.
 */
public final class StateHandlerFactory implements e_2<SocialAuthCommandPerformer> {
    public final a_2<SlothChannels> hostProvider;
    public final a_2<SlothEventReporter> sessionProvider;

    public StateHandlerFactory(a_2<SlothEventReporter> sessionProvider, a_2<SlothChannels> hostProvider) {
        this.sessionProvider = sessionProvider;
        this.hostProvider = hostProvider;
    }

    @Override
    public SocialAuthCommandPerformer get() {
        return newInstance(this.sessionProvider.get(), this.hostProvider.get());
    }

    public static StateHandlerFactory create(a_2<SlothEventReporter> sessionProvider, a_2<SlothChannels> hostProvider) {
        return new StateHandlerFactory(sessionProvider, hostProvider);
    }

    public static SocialAuthCommandPerformer newInstance(SlothEventReporter slothEventReporter, SlothChannels slothChannels) {
        return new SocialAuthCommandPerformer(slothEventReporter, slothChannels);
    }
}
