/*
 * Supplies GetChildrenInfoRequest objects from coroutine scopes, an OkHttp call use case, a
 * SafeRunner and a GetChildrenInfoRequest.RequestFactory, the type that
 * GetChildrenInfoRequestFactoryFactory builds. It keeps providers only, so building the factory
 * resolves nothing. Each get() resolves all four and constructs a new request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GetChildrenInfoRequestFactory implements Factory<GetChildrenInfoRequest> {

    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider;

    /**
     * Providers are kept as given, including null; a null provider fails with NullPointerException
     * at the first get().
     */
    public GetChildrenInfoRequestFactory(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public GetChildrenInfoRequest get() {
        // Resolution runs in field order, from scopes through request factory, and each call
        // repeats it. The returned requests share dependencies only if the providers themselves
        // return shared instances.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static shortcut for the constructor.
     */
    public static GetChildrenInfoRequestFactory create(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetChildrenInfoRequest.RequestFactory> requestFactoryProvider
    ) {
        return new GetChildrenInfoRequestFactory(
            coroutineDispatchersProvider,
            okHttpRequestUseCaseProvider,
            backendReporterProvider,
            requestFactoryProvider
        );
    }

    /**
     * Direct construction from resolved values, in the same four-argument order as get().
     */
    public static GetChildrenInfoRequest newInstance(
            CoroutineScopes coroutineDispatchers,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner backendReporter,
            GetChildrenInfoRequest.RequestFactory requestFactory
    ) {
        return new GetChildrenInfoRequest(
            coroutineDispatchers,
            okHttpRequestUseCase,
            backendReporter,
            requestFactory
        );
    }
}
