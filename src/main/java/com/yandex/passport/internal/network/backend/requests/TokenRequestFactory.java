package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.UsingMasterTokenRequestUseCase;

/**
 * Dagger factory for CompleteStatusRequest. Each get() builds a new request object from four
 * freshly resolved dependencies.
 */
public final class TokenRequestFactory implements Factory<CompleteStatusRequest> {

    public final Provider<CoroutineScopes> coroutineProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider;
    public final Provider<UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>> usingMasterTokenProvider;

    public TokenRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
        Provider<UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>> usingMasterTokenProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.usingMasterTokenProvider = usingMasterTokenProvider;
    }

    @Override
    public CompleteStatusRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), okHttpRequestUseCaseProvider.get(), 
            analyticsProvider.get(), requestFactoryProvider.get(), usingMasterTokenProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static TokenRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
        Provider<UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>> usingMasterTokenProvider
    ) {
        return new TokenRequestFactory(
            coroutineProvider,
            okHttpRequestUseCaseProvider,
            analyticsProvider,
            requestFactoryProvider,
            usingMasterTokenProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the CompleteStatusRequest
     * constructor.
     */
    public static CompleteStatusRequest newInstance(
        CoroutineScopes coroutine,
        OkHttpCallUseCase okHttpRequestUseCase,
        SafeRunner analytics,
        CompleteStatusRequest.RequestFactory requestFactory,
        UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result> usingMasterToken
    ) {
        return new CompleteStatusRequest(
            coroutine,
            okHttpRequestUseCase,
            analytics,
            requestFactory,
            usingMasterToken
        );
    }
}
