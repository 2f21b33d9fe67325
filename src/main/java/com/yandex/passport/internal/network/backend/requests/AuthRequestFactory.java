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
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider;

    public AuthRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public AuthXTokenRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), okHttpRequestUseCaseProvider.get(), analyticsProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static AuthRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider
    ) {
        return new AuthRequestFactory(
            coroutineProvider,
            okHttpRequestUseCaseProvider,
            analyticsProvider,
            requestFactoryProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the AuthXTokenRequest
     * constructor.
     */
    public static AuthXTokenRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner analytics,
            AuthXTokenRequest.RequestFactory requestFactory
    ) {
        return new AuthXTokenRequest(
            coroutine,
            okHttpRequestUseCase,
            analytics,
            requestFactory
        );
    }
}
