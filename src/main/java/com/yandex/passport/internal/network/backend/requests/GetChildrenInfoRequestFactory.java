package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GetChildrenInfoRequest. Each get() builds a new request object from four
 * freshly resolved dependencies.
 */
public final class GetChildrenInfoRequestFactory implements Factory<GetChildrenInfoRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> networkProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<GetChildrenInfoRequest.RequestFactory> requestProvider;

    public GetChildrenInfoRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChildrenInfoRequest.RequestFactory> requestProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.networkProvider = networkProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public GetChildrenInfoRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), requestProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static GetChildrenInfoRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChildrenInfoRequest.RequestFactory> requestProvider
    ) {
        return new GetChildrenInfoRequestFactory(
            coroutineProvider,
            networkProvider,
            analyticsProvider,
            requestProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the GetChildrenInfoRequest
     * constructor.
     */
    public static GetChildrenInfoRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase network,
            SafeRunner analytics,
            GetChildrenInfoRequest.RequestFactory request
    ) {
        return new GetChildrenInfoRequest(
            coroutine,
            network,
            analytics,
            request
        );
    }
}
