/*
 * Injection factory that builds a new ChatHandler each time get() is called, drawing one value
 * from each of its four providers. create only wraps the constructor, and newInstance is the
 * direct path when the dependencies are already at hand.
 */
package unnamed;

/**
 * @noinspection ALL
 */
public final class ChatHandlerFactory implements Provider3<ChatHandler>
{
    public final Provider2<CoroutineDispatchers> dispatchersProvider;

    public final Provider2<NetworkUseCase> networkUseCaseProvider;

    public final Provider2<PassportEventReporter> eventReporterProvider;

    public final Provider2<ChatHandler.Config> configProvider;

    public ChatHandlerFactory(Provider2<CoroutineDispatchers> param, Provider2<NetworkUseCase> provider2, Provider2<PassportEventReporter> provider3, Provider2<ChatHandler.Config> provider4)
    {
        dispatchersProvider = param;
        networkUseCaseProvider = provider2;
        eventReporterProvider = provider3;
        configProvider = provider4;
    }

    public static ChatHandlerFactory create(Provider2<CoroutineDispatchers> param, Provider2<NetworkUseCase> provider2,
                                            Provider2<PassportEventReporter> provider3, Provider2<ChatHandler.Config> provider4)
    {
        return new ChatHandlerFactory(param, provider2, provider3, provider4);
    }

    public static ChatHandler newInstance(CoroutineDispatchers dispatchers, NetworkUseCase networkUseCase, PassportEventReporter eventReporter, ChatHandler.Config config)
    {
        return new ChatHandler(dispatchers, networkUseCase, eventReporter, config);
    }

    @Override
    public ChatHandler get()
    {
        // Providers are read in constructor-argument order: dispatchers, network use case, event
        // reporter, then config. Each provider is invoked once per get(), so a provider that
        // creates objects yields fresh ones each time.
        return newInstance(dispatchersProvider.get(), networkUseCaseProvider.get(), eventReporterProvider.get(), configProvider.get());
    }
}
