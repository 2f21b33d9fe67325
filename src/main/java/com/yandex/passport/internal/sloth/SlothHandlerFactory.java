/*
 * Supplies EventDispatcher instances to Dagger from a SlothEventReporter provider and a
 * SlothChannels provider. The constructor and create take the reporter provider first, matching
 * newInstance and the EventDispatcher constructor, even though the channels field is declared
 * first. get resolves both providers and builds a new EventDispatcher on each call.
 */
package com.yandex.passport.internal.sloth;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothHandlerFactory implements Factory<EventDispatcher> {
    public final Provider<SlothChannels> channelsProvider;
    public final Provider<SlothEventReporter> reporterProvider;

    public SlothHandlerFactory(Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> channelsProvider) {
        this.reporterProvider = reporterProvider;
        this.channelsProvider = channelsProvider;
    }

    public static SlothHandlerFactory create(Provider<SlothEventReporter> reporterProvider, Provider<SlothChannels> channelsProvider) {
        return new SlothHandlerFactory(reporterProvider, channelsProvider);
    }

    public static EventDispatcher newInstance(SlothEventReporter slothEventReporter, SlothChannels slothChannels) {
        return new EventDispatcher(slothEventReporter, slothChannels);
    }

    @Override
    public EventDispatcher get() {
        return newInstance(this.reporterProvider.get(), this.channelsProvider.get());
    }
}
