package com.yandex.passport.internal.sloth;

import com.yandex.passport.internal.sloth.command.CommandInterpreter;
import le.a_2;
import uc.e_2;

/**
 * Builds SlothSession from the UrlProcessor, SlothInitialUrlProvider and EventDispatcher made by
 * the other sloth factories. It also takes params, the command interpreter, channels and scope.
 */
public final class SlothControllerFactory implements e_2<SlothSession> {
    public final a_2<CommandInterpreter> commandProvider;
    public final a_2<SlothScope> coroutineProvider;
    public final a_2<SlothChannels> helperProvider;
    public final a_2<EventDispatcher> handlerProvider;
    public final a_2<UrlProcessor> sessionProvider;
    public final a_2<SlothParams> stateProvider;
    public final a_2<SlothInitialUrlProvider> viewModelProvider;

    /**
     * Parameter order follows the SlothSession constructor, not the field order. All seven types
     * differ, so a swap will not compile.
     */
    public SlothControllerFactory(a_2<SlothParams> stateProvider, a_2<CommandInterpreter> commandProvider, a_2<SlothChannels> helperProvider, a_2<UrlProcessor> sessionProvider, a_2<SlothScope> coroutineProvider, a_2<SlothInitialUrlProvider> viewModelProvider, a_2<EventDispatcher> handlerProvider) {
        this.stateProvider = stateProvider;
        this.commandProvider = commandProvider;
        this.helperProvider = helperProvider;
        this.sessionProvider = sessionProvider;
        this.coroutineProvider = coroutineProvider;
        this.viewModelProvider = viewModelProvider;
        this.handlerProvider = handlerProvider;
    }

    public static SlothControllerFactory create(a_2<SlothParams> stateProvider, a_2<CommandInterpreter> commandProvider, a_2<SlothChannels> helperProvider, a_2<UrlProcessor> sessionProvider, a_2<SlothScope> coroutineProvider, a_2<SlothInitialUrlProvider> viewModelProvider, a_2<EventDispatcher> handlerProvider) {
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
