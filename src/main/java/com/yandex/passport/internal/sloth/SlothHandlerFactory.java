package com.yandex.passport.internal.sloth;

import le.a_2;
import uc.e_2;

/**
 * Builds the EventDispatcher that SlothSession receives through its constructor, from the sloth
 * reporter and the channels.
 */
public final class SlothHandlerFactory implements e_2<EventDispatcher> {
    public final a_2<SlothChannels> helperProvider;
    public final a_2<SlothEventReporter> reporterProvider;

    public SlothHandlerFactory(a_2<SlothEventReporter> reporterProvider, a_2<SlothChannels> helperProvider) {
        this.reporterProvider = reporterProvider;
        this.helperProvider = helperProvider;
    }

    public static SlothHandlerFactory create(a_2<SlothEventReporter> reporterProvider, a_2<SlothChannels> helperProvider) {
        return new SlothHandlerFactory(reporterProvider, helperProvider);
    }

    public static EventDispatcher newInstance(SlothEventReporter slothEventReporter, SlothChannels slothChannels) {
        return new EventDispatcher(slothEventReporter, slothChannels);
    }

    @Override
    public EventDispatcher get() {
        // The reporter is fetched before the channels. Each call yields a new dispatcher, so reuse
        // depends on the caller.
        return newInstance(this.reporterProvider.get(), this.helperProvider.get());
    }
}
