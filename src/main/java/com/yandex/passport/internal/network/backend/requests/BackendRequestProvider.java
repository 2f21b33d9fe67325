package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new GetCodeByMasterTokenRequest per get(). The four dependencies are stored unresolved
 * and fetched only when get() runs.
 */
public final class BackendRequestProvider implements Factory<GetCodeByMasterTokenRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider;

    public BackendRequestProvider(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> analyticsProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineProvider = coroutineProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static BackendRequestProvider create(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> analyticsProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        return new BackendRequestProvider(coroutineProvider, okHttpRequestUseCaseProvider, analyticsProvider, requestFactoryProvider);
    }

    /**
     * Argument order matters: newInstance and the request constructor take scopes, network client,
     * SafeRunner, then RequestFactory, all by position.
     */
    @Override
    public GetCodeByMasterTokenRequest get() {
        return newInstance(coroutineProvider.get(), okHttpRequestUseCaseProvider.get(), analyticsProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static path for callers that already hold the dependencies; it skips the stored ones
     * entirely.
     */
    public static GetCodeByMasterTokenRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetCodeByMasterTokenRequest.RequestFactory requestFactory) {
        return new GetCodeByMasterTokenRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
