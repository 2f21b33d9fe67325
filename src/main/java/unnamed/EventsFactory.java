package unnamed;

/**
 * Supplies GetBadgesSpecificationRequest and builds a new one on every get().
 */
public final class EventsFactory implements vi4<GetBadgesSpecificationRequest> {
    public final m0a<CoroutineDispatchers> dispatchersProvider;
    public final m0a<NetworkUseCase> networkUseCaseProvider;
    public final m0a<PassportEventReporter> eventReporterProvider;
    /**
     * eventListener supplies the ResponseTransformer and dialogListener the RequestFactory. Both
     * are passed in that order as the last two arguments.
     */
    public final m0a<GetBadgesSpecificationRequest.ResponseTransformer> eventListener;
    public final m0a<GetBadgesSpecificationRequest.RequestFactory> dialogListener;

    public EventsFactory(
        m0a<CoroutineDispatchers> dispatchers,
        m0a<NetworkUseCase> networkUseCase,
        m0a<PassportEventReporter> eventReporter,
        m0a<GetBadgesSpecificationRequest.ResponseTransformer> eventListener, m0a<GetBadgesSpecificationRequest.RequestFactory> dialogListener) {
        super();
        this.dispatchersProvider = dispatchers;
        this.networkUseCaseProvider = networkUseCase;
        this.eventReporterProvider = eventReporter;
        this.eventListener = eventListener;
        this.dialogListener = dialogListener;
    }

    public static EventsFactory create(
        m0a<CoroutineDispatchers> dispatchers,
        m0a<NetworkUseCase> networkUseCase,
        m0a<PassportEventReporter> eventReporter,
        m0a<GetBadgesSpecificationRequest.ResponseTransformer> eventListener, m0a<GetBadgesSpecificationRequest.RequestFactory> dialogListener) {
        return new EventsFactory(dispatchers, networkUseCase, eventReporter, eventListener, dialogListener);
    }

    public static GetBadgesSpecificationRequest provide(
        CoroutineDispatchers dispatchers, NetworkUseCase networkUseCase, PassportEventReporter eventReporter, GetBadgesSpecificationRequest.ResponseTransformer eventListener, GetBadgesSpecificationRequest.RequestFactory dialogListener) {
        return new GetBadgesSpecificationRequest(dispatchers, networkUseCase, eventReporter, eventListener, dialogListener);
    }

    @Override
    public GetBadgesSpecificationRequest get() {
        // All five dependencies are resolved with get() at once, and none are wrapped by aq3.a.
        return EventsFactory.provide(this.dispatchersProvider.get(), this.networkUseCaseProvider.get(), this.eventReporterProvider.get(), this.eventListener.get(), this.dialogListener.get());
    }
}
