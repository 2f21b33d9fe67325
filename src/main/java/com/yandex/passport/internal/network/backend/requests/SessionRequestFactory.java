/*
 * Supplies GetChallengeRequest objects from coroutine scopes, an OkHttp call use case, a
 * SafeRunner and a GetChallengeRequest.RequestFactory, the type that
 * GetChallengeRequestFactoryFactory produces. The factory stores providers only. Each get()
 * resolves all four at call time and constructs a new GetChallengeRequest, so separate calls never
 * return the same object.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SessionRequestFactory implements Factory<GetChallengeRequest> {

    /**
     * Final fields, set once and read only in get().
     */
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider;

    /**
     * Keeps the providers unresolved and unchecked; a null provider fails only when get() first
     * uses it.
     */
    public SessionRequestFactory(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public GetChallengeRequest get() {
        // Resolution order is scopes, call use case, runner, request factory. A failure in one
        // leaves the rest unqueried.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static wrapper around the constructor, with the same parameters.
     */
    public static SessionRequestFactory create(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetChallengeRequest.RequestFactory> requestFactoryProvider
    ) {
        return new SessionRequestFactory(
            coroutineDispatchersProvider,
            okHttpRequestUseCaseProvider,
            backendReporterProvider,
            requestFactoryProvider
        );
    }

    /**
     * Builds the request from resolved values, for callers that bypass the providers.
     */
    public static GetChallengeRequest newInstance(
            CoroutineScopes coroutineDispatchers,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner backendReporter,
            GetChallengeRequest.RequestFactory requestFactory
    ) {
        return new GetChallengeRequest(
            coroutineDispatchers,
            okHttpRequestUseCase,
            backendReporter,
            requestFactory
        );
    }
}
