/*
 * Supplies AuthXTokenRequest objects assembled from four dependencies: coroutine scopes, an OkHttp
 * call use case, a SafeRunner and the request's own RequestFactory, which is the type
 * AuthXTokenRequestFactoryFactory produces. The factory stores only providers. Every get() call
 * resolves all four and constructs a fresh request, so nothing is cached between calls.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthRequestFactory implements Factory<AuthXTokenRequest> {

    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider;

    /**
     * Only stores the four providers. Nothing is resolved or null-checked here, so a missing
     * dependency shows up on the first get().
     */
    public AuthRequestFactory(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public AuthXTokenRequest get() {
        // Providers are queried left to right in field order. An exception from one stops the
        // build before later providers are touched.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    public static AuthRequestFactory create(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider
    ) {
        return new AuthRequestFactory(
            coroutineDispatchersProvider,
            okHttpRequestUseCaseProvider,
            backendReporterProvider,
            requestFactoryProvider
        );
    }

    /**
     * The argument order must match the AuthXTokenRequest constructor: scopes, call use case,
     * runner, request factory.
     */
    public static AuthXTokenRequest newInstance(
            CoroutineScopes coroutineDispatchers,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner backendReporter,
            AuthXTokenRequest.RequestFactory requestFactory
    ) {
        return new AuthXTokenRequest(
            coroutineDispatchers,
            okHttpRequestUseCase,
            backendReporter,
            requestFactory
        );
    }
}
