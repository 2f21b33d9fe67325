/*
 * Supplies SlothSession instances to Dagger from seven providers: SlothParams, CommandInterpreter,
 * SlothChannels, UrlProcessor, SlothScope, SlothInitialUrlProvider and EventDispatcher. The
 * constructor, create, newInstance and get share that parameter order, which differs from the
 * order of the field declarations. Each get call resolves every provider once and hands the
 * results to newInstance, which builds a new SlothSession. Several of these types have their own
 * factories in this package, such as SlothSessionFactory for UrlProcessor, SlothHandlerFactory for
 * EventDispatcher and SlothViewModelFactory for SlothInitialUrlProvider.
 */
package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.sloth.command.CommandInterpreter;
import javax.inject.Provider;
import dagger.internal.Factory;

public final class SlothControllerFactory implements Factory<SlothSession> {
    public final Provider<CommandInterpreter> commandInterpreterProvider;
    public final Provider<SlothScope> coroutineScopeProvider;
    public final Provider<SlothChannels> eventSenderProvider;
    public final Provider<EventDispatcher> uiEventProcessorProvider;
    public final Provider<UrlProcessor> urlProcessorProvider;
    public final Provider<SlothParams> paramsProvider;
    public final Provider<SlothInitialUrlProvider> initialUrlProviderProvider;

    /**
     * Stores the seven providers without querying any of them; each is resolved only when get
     * runs.
     */
    public SlothControllerFactory(Provider<SlothParams> paramsProvider, Provider<CommandInterpreter> commandInterpreterProvider, Provider<SlothChannels> eventSenderProvider, Provider<UrlProcessor> urlProcessorProvider, Provider<SlothScope> coroutineScopeProvider, Provider<SlothInitialUrlProvider> initialUrlProviderProvider, Provider<EventDispatcher> uiEventProcessorProvider) {
        this.paramsProvider = paramsProvider;
        this.commandInterpreterProvider = commandInterpreterProvider;
        this.eventSenderProvider = eventSenderProvider;
        this.urlProcessorProvider = urlProcessorProvider;
        this.coroutineScopeProvider = coroutineScopeProvider;
        this.initialUrlProviderProvider = initialUrlProviderProvider;
        this.uiEventProcessorProvider = uiEventProcessorProvider;
    }

    public static SlothControllerFactory create(Provider<SlothParams> paramsProvider, Provider<CommandInterpreter> commandInterpreterProvider, Provider<SlothChannels> eventSenderProvider, Provider<UrlProcessor> urlProcessorProvider, Provider<SlothScope> coroutineScopeProvider, Provider<SlothInitialUrlProvider> initialUrlProviderProvider, Provider<EventDispatcher> uiEventProcessorProvider) {
        return new SlothControllerFactory(paramsProvider, commandInterpreterProvider, eventSenderProvider, urlProcessorProvider, coroutineScopeProvider, initialUrlProviderProvider, uiEventProcessorProvider);
    }

    /**
     * The argument order must match the SlothSession constructor, ending with the initial URL
     * provider and then the event dispatcher.
     */
    public static SlothSession newInstance(SlothParams params, CommandInterpreter commandInterpreter, SlothChannels eventSender, UrlProcessor urlProcessor, SlothScope coroutineScope, SlothInitialUrlProvider initialUrlProvider, EventDispatcher uiEventProcessor) {
        return new SlothSession(params, commandInterpreter, eventSender, urlProcessor, coroutineScope, initialUrlProvider, uiEventProcessor);
    }

    @Override
    public SlothSession get() {
        // Providers are queried in parameter order, params first and the EventDispatcher last; if
        // any provider throws, no SlothSession is built and the exception propagates out of get.
        return newInstance(this.paramsProvider.get(), this.commandInterpreterProvider.get(), this.eventSenderProvider.get(), this.urlProcessorProvider.get(), this.coroutineScopeProvider.get(), this.initialUrlProviderProvider.get(), this.uiEventProcessorProvider.get());
    }
}
