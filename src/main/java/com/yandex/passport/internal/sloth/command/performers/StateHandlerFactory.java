/*
 * Supplies SocialAuthCommandPerformer from a SlothEventReporter and SlothChannels, reading both
 * providers on every get() and returning a new performer each time.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.sloth.SlothChannels;
import com.yandex.passport.internal.sloth.SlothEventReporter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class StateHandlerFactory implements Factory<SocialAuthCommandPerformer> {
    public final Provider<SlothChannels> channelsProvider;
    public final Provider<SlothEventReporter> reporterProvider;

    /**
     * Parameter order is reporter then channels, the reverse of the field order; create, get,
     * newInstance and the performer's constructor all take the reporter first.
     */
    public StateHandlerFactory(Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> channelsProvider) {
        this.reporterProvider = reporterProvider;
        this.channelsProvider = channelsProvider;
    }

    @Override
    public SocialAuthCommandPerformer get() {
        // The reporter provider is called before the channels provider; if it throws, the channels
        // are never requested.
        return newInstance(this.reporterProvider.get(), this.channelsProvider.get());
    }

    public static StateHandlerFactory create(Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> channelsProvider) {
        return new StateHandlerFactory(reporterProvider, channelsProvider);
    }

    public static SocialAuthCommandPerformer newInstance(SlothEventReporter slothEventReporter, SlothChannels slothChannels) {
        return new SocialAuthCommandPerformer(slothEventReporter, slothChannels);
    }
}
