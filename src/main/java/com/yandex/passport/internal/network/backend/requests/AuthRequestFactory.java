package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for AuthXTokenRequest. Each get() builds a new request object from four freshly
 * resolved dependencies.
 */
public final class AuthRequestFactory implements Factory<AuthXTokenRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> networkProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<AuthXTokenRequest.RequestFactory> requestProvider;

    public AuthRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<AuthXTokenRequest.RequestFactory> requestProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.networkProvider = networkProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestProvider = requestProvider;
    }

    @Override
    public AuthXTokenRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), networkProvider.get(), analyticsProvider.get(), requestProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static AuthRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> networkProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<AuthXTokenRequest.RequestFactory> requestProvider
    ) {
        return new AuthRequestFactory(
            coroutineProvider,
            networkProvider,
            analyticsProvider,
            requestProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the AuthXTokenRequest
     * constructor.
     */
    public static AuthXTokenRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase network,
            SafeRunner analytics,
            AuthXTokenRequest.RequestFactory request
    ) {
        return new AuthXTokenRequest(
            coroutine,
            network,
            analytics,
            request
        );
    }
}
