package com.yandex.passport.internal.sloth.command.performers;

import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.sloth.SlothChannels;
import com.yandex.passport.internal.sloth.SlothEventReporter;
import com.yandex.passport.internal.sloth.SlothParams;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Supplies ReadyCommandPerformer. stateProvider supplies SlothParams, hostProvider SlothChannels,
 * sessionProvider SlothEventReporter and flagsProvider FlagResolverChain. Parameters follow that
 * order everywhere, matching ReadyCommandPerformer's constructor, while the fields are declared
 * alphabetically by name. Because all four types differ, a misordered call fails to compile.
 */
public final class FlagsHandlerFactory implements Factory<ReadyCommandPerformer> {
    public final Provider<FlagResolverChain> flagsProvider;
    public final Provider<SlothChannels> hostProvider;
    public final Provider<SlothEventReporter> sessionProvider;
    public final Provider<SlothParams> stateProvider;

    public FlagsHandlerFactory(Provider<SlothParams> stateProvider, Provider<SlothChannels> hostProvider, Provider<SlothEventReporter> sessionProvider, Provider<FlagResolverChain> flagsProvider) {
        this.stateProvider = stateProvider;
        this.hostProvider = hostProvider;
        this.sessionProvider = sessionProvider;
        this.flagsProvider = flagsProvider;
    }

    @Override
    public ReadyCommandPerformer get() {
        // All four providers are read on every call, left to right. An exception from one stops
        // the rest.
        return newInstance(this.stateProvider.get(), this.hostProvider.get(), this.sessionProvider.get(), this.flagsProvider.get());
    }

    public static FlagsHandlerFactory create(Provider<SlothParams> stateProvider, Provider<SlothChannels> hostProvider, Provider<SlothEventReporter> sessionProvider, Provider<FlagResolverChain> flagsProvider) {
        return new FlagsHandlerFactory(stateProvider, hostProvider, sessionProvider, flagsProvider);
    }

    public static ReadyCommandPerformer newInstance(SlothParams slothParams, SlothChannels slothChannels, SlothEventReporter slothEventReporter, FlagResolverChain flagResolverChain) {
        return new ReadyCommandPerformer(slothParams, slothChannels, slothEventReporter, flagResolverChain);
    }
}
