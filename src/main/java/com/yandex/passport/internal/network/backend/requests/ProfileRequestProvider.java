package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a new GetUserInfoRequest per get() from five dependencies, which are stored unresolved
 * until get() runs.
 */
public final class ProfileRequestProvider implements Factory<GetUserInfoRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> networkClientProvider;
    public final Provider<SafeRunner> analyticsProvider;
    /**
     * Despite the names, innerRequestProvider yields GetUserInfoRequest's ResponseTransformer and
     * innerConfigProvider its RequestFactory; neither yields a request.
     */
    public final Provider<GetUserInfoRequest.ResponseTransformer> innerRequestProvider;
    public final Provider<GetUserInfoRequest.RequestFactory> innerConfigProvider;

    public ProfileRequestProvider(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> networkClientProvider, Provider<SafeRunner> analyticsProvider, Provider<GetUserInfoRequest.ResponseTransformer> innerRequestProvider, Provider<GetUserInfoRequest.RequestFactory> innerConfigProvider) {
        this.coroutineProvider = coroutineProvider;
        this.networkClientProvider = networkClientProvider;
        this.analyticsProvider = analyticsProvider;
        this.innerRequestProvider = innerRequestProvider;
        this.innerConfigProvider = innerConfigProvider;
    }

    public static ProfileRequestProvider create(Provider<CoroutineScopes> coroutineProvider, Provider<OkHttpCallUseCase> networkClientProvider, Provider<SafeRunner> analyticsProvider, Provider<GetUserInfoRequest.ResponseTransformer> innerRequestProvider, Provider<GetUserInfoRequest.RequestFactory> innerConfigProvider) {
        return new ProfileRequestProvider(coroutineProvider, networkClientProvider, analyticsProvider, innerRequestProvider, innerConfigProvider);
    }

    /**
     * The order of the five arguments must match the GetUserInfoRequest constructor, which takes
     * them by position.
     */
    @Override
    public GetUserInfoRequest get() {
        return newInstance(coroutineProvider.get(), networkClientProvider.get(), analyticsProvider.get(), innerRequestProvider.get(), innerConfigProvider.get());
    }

    /**
     * Static path for callers already holding the dependencies; the stored ones are not touched.
     */
    public static GetUserInfoRequest newInstance(CoroutineScopes coroutineProvider, OkHttpCallUseCase networkClientProvider, SafeRunner analyticsProvider, GetUserInfoRequest.ResponseTransformer innerRequestProvider, GetUserInfoRequest.RequestFactory innerConfigProvider) {
        return new GetUserInfoRequest(coroutineProvider, networkClientProvider, analyticsProvider, innerRequestProvider, innerConfigProvider);
    }
}
