/*
 * Builds GetChallengeRequest objects for injection by holding four providers and resolving them
 * only when get() is called. create() and the public constructor just store the providers. get()
 * pulls one value from each provider and passes them to newInstance(), which calls the request's
 * constructor in a fixed order. Nothing is cached, so repeated get() calls give distinct requests.
 * Whether the dependencies inside them are shared depends on how each provider is bound.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.backend.requests.GetChallengeRequest;

/**
 * Dagger factory of GetChallengeRequest: each get() builds a new one from the providers.
 */
public final class GetChallengeRequest_Factory implements Factory<GetChallengeRequest> {
    /**
     * Providers are kept instead of their values, so building the factory resolves nothing; each
     * field is read only inside get().
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider;

    public GetChallengeRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetChallengeRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider) {
        return new GetChallengeRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public GetChallengeRequest get() {
        // Each provider is asked once per call, in declaration order. An exception from any
        // provider ends the build before the request is constructed.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    public static GetChallengeRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetChallengeRequest.RequestFactory requestFactory) {
        return new GetChallengeRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
