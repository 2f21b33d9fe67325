/*
 * Wires PushSubscribeRequest into Dagger: the four providers are stored on construction and read
 * only in get(), which hands their values to newInstance. create() and newInstance() are static so
 * a component can make the factory, or the request itself, without an instance. No request is
 * cached; each get() constructs a new one.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of PushSubscribeRequest: each get() builds a new one from the providers.
 */
public final class PushSubscribeRequestFactory implements Factory<PushSubscribeRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * The request builder comes through a provider like the rest, so its own factory decides
     * whether it is shared.
     */
    private final Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider;

    public PushSubscribeRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static PushSubscribeRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<PushSubscribeRequest.RequestFactory> requestFactoryProvider) {
        return new PushSubscribeRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public PushSubscribeRequest get() {
        // The arguments follow PushSubscribeRequest's constructor order: scopes, call use case,
        // runner, request builder.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Takes values, not providers, for direct construction outside the factory.
     */
    public static PushSubscribeRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, PushSubscribeRequest.RequestFactory requestFactory) {
        return new PushSubscribeRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
