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
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> analyticsProvider;
    public final Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider;

    public GetChildrenInfoRequestFactory(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineProvider = coroutineProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.analyticsProvider = analyticsProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public GetChildrenInfoRequest get() {
        // All four providers are resolved on every call, in constructor argument order.
        return newInstance(coroutineProvider.get(), okHttpRequestUseCaseProvider.get(), analyticsProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Only stores the providers; none is resolved until get().
     */
    public static GetChildrenInfoRequestFactory create(
        Provider<CoroutineScopes> coroutineProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> analyticsProvider,
        Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider
    ) {
        return new GetChildrenInfoRequestFactory(
            coroutineProvider,
            okHttpRequestUseCaseProvider,
            analyticsProvider,
            requestFactoryProvider
        );
    }

    /**
     * Arguments are passed positionally, so their order must match the GetChildrenInfoRequest
     * constructor.
     */
    public static GetChildrenInfoRequest newInstance(
            CoroutineScopes coroutine,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner analytics,
            GetChildrenInfoRequest.RequestFactory requestFactory
    ) {
        return new GetChildrenInfoRequest(
            coroutine,
            okHttpRequestUseCase,
            analytics,
            requestFactory
        );
    }
}
