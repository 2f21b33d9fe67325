/*
 * Builds ReadyCommandPerformer from four inputs: session parameters, channels, an event reporter
 * and a flag resolver chain. The constructor and create only keep the providers; get() reads all
 * four and hands them to newInstance, which calls the performer's constructor.
 */
package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.sloth.SlothChannels;
import com.yandex.passport.internal.sloth.SlothEventReporter;
import com.yandex.passport.internal.sloth.SlothParams;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies ReadyCommandPerformer. paramsProvider supplies SlothParams, channelsProvider
 * SlothChannels, reporterProvider SlothEventReporter and flagsProvider FlagResolverChain. Parameters
 * follow that order everywhere, matching ReadyCommandPerformer's constructor, while the fields are
 * declared in another order. Because all four types differ, a misordered call fails to compile.
 */
public final class FlagsHandlerFactory implements Factory<ReadyCommandPerformer> {
    public final Provider<FlagResolverChain> flagsProvider;
    public final Provider<SlothChannels> channelsProvider;
    public final Provider<SlothEventReporter> reporterProvider;
    public final Provider<SlothParams> paramsProvider;

    /**
     * No null checks here; a null provider throws only when get() reaches it.
     */
    public FlagsHandlerFactory(Provider<SlothParams> paramsProvider, Provider<SlothChannels> channelsProvider, Provider<SlothEventReporter> reporterProvider, Provider<FlagResolverChain> flagsProvider) {
        this.paramsProvider = paramsProvider;
        this.channelsProvider = channelsProvider;
        this.reporterProvider = reporterProvider;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public ReadyCommandPerformer get() {
        // Providers are called left to right, params first and flags last; an exception from one
        // skips the rest and no performer is returned. Each successful call yields a new
        // performer.
        return newInstance(this.paramsProvider.get(), this.channelsProvider.get(), this.reporterProvider.get(), this.flagsProvider.get());
    }

    /**
     * Same order as the constructor; it builds nothing and calls no provider.
     */
    public static FlagsHandlerFactory create(Provider<SlothParams> paramsProvider, Provider<SlothChannels> channelsProvider, Provider<SlothEventReporter> reporterProvider, Provider<FlagResolverChain> flagsProvider) {
        return new FlagsHandlerFactory(paramsProvider, channelsProvider, reporterProvider, flagsProvider);
    }

    /**
     * Lets a caller pass already obtained values and skip the providers entirely.
     */
    public static ReadyCommandPerformer newInstance(SlothParams slothParams, SlothChannels slothChannels, SlothEventReporter slothEventReporter, FlagResolverChain flagResolverChain) {
        return new ReadyCommandPerformer(slothParams, slothChannels, slothEventReporter, flagResolverChain);
    }
}
