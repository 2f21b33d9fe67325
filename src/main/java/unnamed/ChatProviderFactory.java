/*
 * Builds AuthFlowHandler instances from three injected providers for a dependency-injection graph;
 * create and the constructor only store the providers, and all the work happens when get is
 * called.
 */
package unnamed;

public final class ChatProviderFactory implements Provider3<AuthFlowHandler> {
    public final Provider2<EventReporter2> firstProvider;
    public final Provider2<SlothFlows> secondProvider;
    public final Provider2<CommandParams> thirdProvider;

    public ChatProviderFactory(Provider2<EventReporter2> provider, Provider2<SlothFlows> provider2, Provider2<CommandParams> provider3) {
        firstProvider = provider;
        secondProvider = provider2;
        thirdProvider = provider3;
    }

    public static ChatProviderFactory create(Provider2<EventReporter2> provider, Provider2<SlothFlows> provider2, Provider2<CommandParams> provider3) {
        return new ChatProviderFactory(provider, provider2, provider3);
    }

    @Override
    public AuthFlowHandler get() {
        // Each call asks every provider for a value, in the order first, second, third, and builds
        // a fresh handler; nothing is cached here.
        return newInstance(firstProvider.get(), secondProvider.get(), thirdProvider.get());
    }

    public static AuthFlowHandler newInstance(EventReporter2 eventReporter2, SlothFlows slothFlows, CommandParams commandParams) {
        return new AuthFlowHandler(eventReporter2, slothFlows, commandParams);
    }
}
