/*
 * Dagger factory for the imported PushUnsubscribeRequest, built the same way as the subscribe
 * factory: four providers are kept from construction, read in get() and passed to the static
 * newInstance. create() makes the factory from providers, while newInstance constructs the request
 * from values. Every get() constructs a new request and keeps no reference to it.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.backend.requests.PushUnsubscribeRequest;

/**
 * Dagger factory of PushUnsubscribeRequest: each get() builds a new one from the providers.
 */
public final class PushUnsubscribeRequestFactory implements Factory<PushUnsubscribeRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * The builder type is the one nested in PushUnsubscribeRequest, not the subscribe one, so the
     * two factories' builders can't be swapped.
     */
    private final Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider;

    public PushUnsubscribeRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static PushUnsubscribeRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider) {
        return new PushUnsubscribeRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public PushUnsubscribeRequest get() {
        // The providers are read in constructor order: scopes, call use case, runner, request
        // builder. Each of them is read again on every call.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static so a component can build the request from values it has already resolved.
     */
    public static PushUnsubscribeRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, PushUnsubscribeRequest.RequestFactory requestFactory) {
        return new PushUnsubscribeRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
