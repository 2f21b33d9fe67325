package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for PushUnsubscribeRequest. Each get() builds a new request object from four
 * freshly resolved dependencies.
 */
public final class LoginRequestFactory implements Factory<PushUnsubscribeRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> networkProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<PushUnsubscribeRequest.RequestFactory> requestProvider;

    public LoginRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<PushUnsubscribeRequest.RequestFactory> requestProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.networkProvider = networkProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public PushUnsubscribeRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), requestProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static LoginRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<PushUnsubscribeRequest.RequestFactory> requestProvider
    ) {
        return new LoginRequestFactory(
            coroutineProvider,
            networkProvider,
            analyticsProvider,
            requestProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the PushUnsubscribeRequest
     * constructor.
     */
    public static PushUnsubscribeRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase network,
            SafeRunner analytics,
            PushUnsubscribeRequest.RequestFactory request
    ) {
        return new PushUnsubscribeRequest(
            coroutine,
            network,
            analytics,
            request
        );
    }
}
