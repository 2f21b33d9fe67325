/*
 * Dagger Factory for GetBadgesSpecificationRequest. It holds five javax.inject Providers and, on
 * each get(), builds a new request from their current values through provide. create is the static
 * way to build the factory, and provide is the static way to build the request from ready values;
 * both only call a constructor.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class EventsFactory implements Factory<GetBadgesSpecificationRequest> {
    /**
     * Field names differ from the types they carry: this one yields CoroutineScopes,
     * okHttpRequestUseCaseProvider an OkHttpCallUseCase and backendReporterProvider a SafeRunner.
     */
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider;
    public final Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider;

    /**
     * Stores the providers without calling them, so building the factory never resolves a
     * dependency.
     */
    public EventsFactory(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider, Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
        super();
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static EventsFactory create(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider, Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
        return new EventsFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    /**
     * Values go to the GetBadgesSpecificationRequest constructor in the order they arrive. Keep
     * this order aligned with that constructor, since only the parameter types would catch a swap.
     */
    public static GetBadgesSpecificationRequest provide(
        CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetBadgesSpecificationRequest.ResponseTransformer responseTransformer, GetBadgesSpecificationRequest.RequestFactory requestFactory) {
        return new GetBadgesSpecificationRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }

    /**
     * If any provider throws, the call stops before provide runs and no request is built.
     */
    @Override
    public GetBadgesSpecificationRequest get() {
        // All five dependencies are resolved with get() at once; none is wrapped in a lazy holder.
        return EventsFactory.provide(this.coroutineDispatchersProvider.get(), this.okHttpRequestUseCaseProvider.get(), this.backendReporterProvider.get(), this.responseTransformerProvider.get(), this.requestFactoryProvider.get());
    }
}
