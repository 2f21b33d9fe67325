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
    /**
     * eventListener supplies the ResponseTransformer and dialogListener the RequestFactory. Both
     * are passed in that order as the last two arguments.
     */
    public final Provider<GetBadgesSpecificationRequest.ResponseTransformer> eventListener;
    public final Provider<GetBadgesSpecificationRequest.RequestFactory> dialogListener;

    public EventsFactory(
        Provider<CoroutineScopes> dispatchers,
        Provider<OkHttpCallUseCase> networkUseCase,
        Provider<SafeRunner> eventReporter,
        Provider<GetBadgesSpecificationRequest.ResponseTransformer> eventListener, Provider<GetBadgesSpecificationRequest.RequestFactory> dialogListener) {
        super();
        this.dispatchersProvider = dispatchers;
        this.networkUseCaseProvider = networkUseCase;
        this.eventReporterProvider = eventReporter;
        this.eventListener = eventListener;
        this.dialogListener = dialogListener;
    }

    public static EventsFactory create(
        Provider<CoroutineScopes> dispatchers,
        Provider<OkHttpCallUseCase> networkUseCase,
        Provider<SafeRunner> eventReporter,
        Provider<GetBadgesSpecificationRequest.ResponseTransformer> eventListener, Provider<GetBadgesSpecificationRequest.RequestFactory> dialogListener) {
        return new EventsFactory(dispatchers, networkUseCase, eventReporter, eventListener, dialogListener);
    }

    public static GetBadgesSpecificationRequest provide(
        CoroutineScopes dispatchers, OkHttpCallUseCase networkUseCase, SafeRunner eventReporter, GetBadgesSpecificationRequest.ResponseTransformer eventListener, GetBadgesSpecificationRequest.RequestFactory dialogListener) {
        return new GetBadgesSpecificationRequest(dispatchers, networkUseCase, eventReporter, eventListener, dialogListener);
    }

    @Override
    public GetBadgesSpecificationRequest get() {
        // All five dependencies are resolved with get() at once; none is wrapped in a lazy holder.
        return EventsFactory.provide(this.dispatchersProvider.get(), this.networkUseCaseProvider.get(), this.eventReporterProvider.get(), this.eventListener.get(), this.dialogListener.get());
    }
}
