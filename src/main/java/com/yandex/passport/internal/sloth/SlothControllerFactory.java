package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.sloth.command.CommandInterpreter;
import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds SlothSession from the UrlProcessor, SlothInitialUrlProvider and EventDispatcher made by
 * the other sloth factories. It also takes params, the command interpreter, channels and scope.
 */
public final class SlothControllerFactory implements Factory<SlothSession> {
    public final Provider<CommandInterpreter> commandProvider;
    public final Provider<SlothScope> coroutineProvider;
    public final Provider<SlothChannels> channelsProvider;
    public final Provider<EventDispatcher> eventDispatcherProvider;
    public final Provider<UrlProcessor> urlProcessorProvider;
    public final Provider<SlothParams> paramsProvider;
    public final Provider<SlothInitialUrlProvider> initialUrlProviderProvider;

    /**
     * Parameter order follows the SlothSession constructor, not the field order. All seven types
     * differ, so a swap will not compile.
     */
    public SlothControllerFactory(Provider<SlothParams> paramsProvider, Provider<CommandInterpreter> commandProvider, Provider<SlothChannels> channelsProvider, Provider<UrlProcessor> urlProcessorProvider, Provider<SlothScope> coroutineProvider, Provider<SlothInitialUrlProvider> initialUrlProviderProvider, Provider<EventDispatcher> eventDispatcherProvider) {
        this.paramsProvider = paramsProvider;
        this.commandProvider = commandProvider;
        this.channelsProvider = channelsProvider;
        this.urlProcessorProvider = urlProcessorProvider;
        this.coroutineProvider = coroutineProvider;
        this.initialUrlProviderProvider = initialUrlProviderProvider;
        this.eventDispatcherProvider = eventDispatcherProvider;
    }

    public static SlothControllerFactory create(Provider<SlothParams> paramsProvider, Provider<CommandInterpreter> commandProvider, Provider<SlothChannels> channelsProvider, Provider<UrlProcessor> urlProcessorProvider, Provider<SlothScope> coroutineProvider, Provider<SlothInitialUrlProvider> initialUrlProviderProvider, Provider<EventDispatcher> eventDispatcherProvider) {
        return new SlothControllerFactory(paramsProvider, commandProvider, channelsProvider, urlProcessorProvider, coroutineProvider, initialUrlProviderProvider, eventDispatcherProvider);
    }

    public static SlothSession newInstance(SlothParams slothParams, CommandInterpreter commandInterpreter, SlothChannels slothChannels, UrlProcessor urlProcessor, SlothScope slothScope, SlothInitialUrlProvider slothInitialUrlProvider, EventDispatcher eventDispatcher) {
        return new SlothSession(slothParams, commandInterpreter, slothChannels, urlProcessor, slothScope, slothInitialUrlProvider, eventDispatcher);
    }

    @Override
    public SlothSession get() {
        // Each get() produces a new SlothSession from whatever the seven sources return. A throw
        // from any source means no session is built.
        return newInstance(this.paramsProvider.get(), this.commandProvider.get(), this.channelsProvider.get(), this.urlProcessorProvider.get(), this.coroutineProvider.get(), this.initialUrlProviderProvider.get(), this.eventDispatcherProvider.get());
    }
}
