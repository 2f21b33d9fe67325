package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies GetBadgesSpecificationRequest and builds a new one on every get().
 */
public final class EventsFactory implements Factory<GetBadgesSpecificationRequest> {
    public final Provider<CoroutineScopes> dispatchersProvider;
    public final Provider<OkHttpCallUseCase> networkUseCaseProvider;
    public final Provider<SafeRunner> eventReporterProvider;
    public final Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider;
    public final Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider;

    public EventsFactory(
        Provider<CoroutineScopes> dispatchers,
        Provider<OkHttpCallUseCase> networkUseCase,
        Provider<SafeRunner> eventReporter,
        Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformer, Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactory) {
        super();
        this.dispatchersProvider = dispatchers;
        this.networkUseCaseProvider = networkUseCase;
        this.eventReporterProvider = eventReporter;
        this.responseTransformerProvider = responseTransformer;
        this.requestFactoryProvider = requestFactory;
    }

    public static EventsFactory create(
        Provider<CoroutineScopes> dispatchers,
        Provider<OkHttpCallUseCase> networkUseCase,
        Provider<SafeRunner> eventReporter,
        Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformer, Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactory) {
        return new EventsFactory(dispatchers, networkUseCase, eventReporter, responseTransformer, requestFactory);
    }

    public static GetBadgesSpecificationRequest provide(
        CoroutineScopes dispatchers, OkHttpCallUseCase networkUseCase, SafeRunner eventReporter, GetBadgesSpecificationRequest.ResponseTransformer responseTransformer, GetBadgesSpecificationRequest.RequestFactory requestFactory) {
        return new GetBadgesSpecificationRequest(dispatchers, networkUseCase, eventReporter, responseTransformer, requestFactory);
    }

    @Override
    public GetBadgesSpecificationRequest get() {
        // All five dependencies are resolved with get() at once; none is wrapped in a lazy holder.
        return EventsFactory.provide(this.dispatchersProvider.get(), this.networkUseCaseProvider.get(), this.eventReporterProvider.get(), this.responseTransformerProvider.get(), this.requestFactoryProvider.get());
    }
}
