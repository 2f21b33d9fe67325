package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GetChallengeRequest. Each get() builds a new request object from four freshly
 * resolved dependencies.
 */
public final class SessionRequestFactory implements Factory<GetChallengeRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider;

    public SessionRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public GetChallengeRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), okHttpRequestUseCaseProvider.get(), analyticsProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static SessionRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider
    ) {
        return new SessionRequestFactory(
            coroutineProvider,
            okHttpRequestUseCaseProvider,
            analyticsProvider,
            requestFactoryProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the GetChallengeRequest
     * constructor.
     */
    public static GetChallengeRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner analytics,
            GetChallengeRequest.RequestFactory requestFactory
    ) {
        return new GetChallengeRequest(
            coroutine,
            okHttpRequestUseCase,
            analytics,
            requestFactory
        );
    }
}
