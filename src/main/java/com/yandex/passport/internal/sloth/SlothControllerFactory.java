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
    public final Provider<SlothChannels> helperProvider;
    public final Provider<EventDispatcher> handlerProvider;
    public final Provider<UrlProcessor> sessionProvider;
    public final Provider<SlothParams> stateProvider;
    public final Provider<SlothInitialUrlProvider> viewModelProvider;

    /**
     * Parameter order follows the SlothSession constructor, not the field order. All seven types
     * differ, so a swap will not compile.
     */
    public SlothControllerFactory(Provider<SlothParams> stateProvider, Provider<CommandInterpreter> commandProvider, Provider<SlothChannels> helperProvider, Provider<UrlProcessor> sessionProvider, Provider<SlothScope> coroutineProvider, Provider<SlothInitialUrlProvider> viewModelProvider, Provider<EventDispatcher> handlerProvider) {
        this.stateProvider = stateProvider;
        this.commandProvider = commandProvider;
        this.helperProvider = helperProvider;
        this.sessionProvider = sessionProvider;
        this.coroutineProvider = coroutineProvider;
        this.viewModelProvider = viewModelProvider;
        this.handlerProvider = handlerProvider;
    }

    public static SlothControllerFactory create(Provider<SlothParams> stateProvider, Provider<CommandInterpreter> commandProvider, Provider<SlothChannels> helperProvider, Provider<UrlProcessor> sessionProvider, Provider<SlothScope> coroutineProvider, Provider<SlothInitialUrlProvider> viewModelProvider, Provider<EventDispatcher> handlerProvider) {
        return new SlothControllerFactory(stateProvider, commandProvider, helperProvider, sessionProvider, coroutineProvider, viewModelProvider, handlerProvider);
    }

    public static SlothSession newInstance(SlothParams slothParams, CommandInterpreter commandInterpreter, SlothChannels slothChannels, UrlProcessor urlProcessor, SlothScope slothScope, SlothInitialUrlProvider slothInitialUrlProvider, EventDispatcher eventDispatcher) {
        return new SlothSession(slothParams, commandInterpreter, slothChannels, urlProcessor, slothScope, slothInitialUrlProvider, eventDispatcher);
    }

    @Override
    public SlothSession get() {
        // Each get() produces a new SlothSession from whatever the seven sources return. A throw
        // from any source means no session is built.
        return newInstance(this.stateProvider.get(), this.commandProvider.get(), this.helperProvider.get(), this.sessionProvider.get(), this.coroutineProvider.get(), this.viewModelProvider.get(), this.handlerProvider.get());
    }
}
