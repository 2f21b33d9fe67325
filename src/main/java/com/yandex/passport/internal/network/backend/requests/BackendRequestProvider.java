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
    public final Provider<OkHttpCallUseCase> networkClientProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<GetCodeByMasterTokenRequest.RequestFactory> configProvider;

    public BackendRequestProvider(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> networkClientProvider, Provider<SafeRunner> analyticsProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> configProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.configProvider = configProvider;
    }

    public static BackendRequestProvider create(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> networkClientProvider, Provider<SafeRunner> analyticsProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> configProvider) {
        return new BackendRequestProvider(coroutineProvider, networkClientProvider, analyticsProvider, configProvider);
    }

    /**
     * Argument order matters: newInstance and the request constructor take scopes, network client,
     * SafeRunner, then RequestFactory, all by position.
     */
    @Override
    public GetCodeByMasterTokenRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), configProvider.get());
    }

    /**
     * Static path for callers that already hold the dependencies; it skips the stored ones
     * entirely.
     */
    public static GetCodeByMasterTokenRequest newInstance(CoroutineScopes coroutineProvider, OkHttpCallUseCase networkClientProvider, SafeRunner analyticsProvider, GetCodeByMasterTokenRequest.RequestFactory configProvider) {
        return new GetCodeByMasterTokenRequest(coroutineProvider, networkClientProvider, analyticsProvider, configProvider);
    }
}
