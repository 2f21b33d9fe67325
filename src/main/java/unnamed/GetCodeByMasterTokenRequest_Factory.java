/*
 * Builds GetCodeByMasterTokenRequest objects from four providers that are resolved only when get()
 * is called. It has the same shape as GetChallengeRequest_Factory: scopes, call use case,
 * SafeRunner and the request's RequestFactory, with no transformer provider. get() resolves each
 * provider, and newInstance() passes the values to the request's constructor in that order.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.backend.requests.GetCodeByMasterTokenRequest;

/**
 * Dagger factory of GetCodeByMasterTokenRequest: each get() builds a new one from the providers.
 */
public final class GetCodeByMasterTokenRequest_Factory implements Factory<GetCodeByMasterTokenRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * Typed to what GetCodeByMasterTokenRequestCreator.get() returns, and a dagger Factory is a
     * Provider, so that class can serve as this binding.
     */
    private final Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider;

    public GetCodeByMasterTokenRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetCodeByMasterTokenRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        return new GetCodeByMasterTokenRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public GetCodeByMasterTokenRequest get() {
        // Four lookups per call, in constructor order. A provider that throws stops the build,
        // leaving no request.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static path for callers that already hold the four values and want no provider lookups.
     */
    public static GetCodeByMasterTokenRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetCodeByMasterTokenRequest.RequestFactory requestFactory) {
        return new GetCodeByMasterTokenRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
