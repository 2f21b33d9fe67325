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
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider;

    public LoginRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public PushUnsubscribeRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), okHttpRequestUseCaseProvider.get(), analyticsProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static LoginRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider
    ) {
        return new LoginRequestFactory(
            coroutineProvider,
            okHttpRequestUseCaseProvider,
            analyticsProvider,
            requestFactoryProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the PushUnsubscribeRequest
     * constructor.
     */
    public static PushUnsubscribeRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner analytics,
            PushUnsubscribeRequest.RequestFactory requestFactory
    ) {
        return new PushUnsubscribeRequest(
            coroutine,
            okHttpRequestUseCase,
            analytics,
            requestFactory
        );
    }
}
