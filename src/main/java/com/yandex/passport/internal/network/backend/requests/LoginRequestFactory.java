/*
 * Supplies PushUnsubscribeRequest objects from coroutine scopes, an OkHttp call use case, a
 * SafeRunner and a PushUnsubscribeRequest.RequestFactory, the type that
 * PushUnsubscribeRequestFactoryFactory produces. Only providers are kept. Each get() resolves the
 * four in field order and constructs a new PushUnsubscribeRequest each time.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginRequestFactory implements Factory<PushUnsubscribeRequest> {

    /**
     * Each field is final and read only inside get().
     */
    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider;

    /**
     * Stores the four providers without resolving or null-checking them.
     */
    public LoginRequestFactory(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public PushUnsubscribeRequest get() {
        // If one provider throws, the providers after it in the argument list are never queried
        // and no request is built.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static form of the constructor, with the same parameter order.
     */
    public static LoginRequestFactory create(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<PushUnsubscribeRequest.RequestFactory> requestFactoryProvider
    ) {
        return new LoginRequestFactory(
            coroutineDispatchersProvider,
            okHttpRequestUseCaseProvider,
            backendReporterProvider,
            requestFactoryProvider
        );
    }

    /**
     * Builds the request from resolved values. The order scopes, call use case, runner, request
     * factory mirrors the PushUnsubscribeRequest constructor call below.
     */
    public static PushUnsubscribeRequest newInstance(
            CoroutineScopes coroutineDispatchers,
            OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner backendReporter,
            PushUnsubscribeRequest.RequestFactory requestFactory
    ) {
        return new PushUnsubscribeRequest(
            coroutineDispatchers,
            okHttpRequestUseCase,
            backendReporter,
            requestFactory
        );
    }
}
