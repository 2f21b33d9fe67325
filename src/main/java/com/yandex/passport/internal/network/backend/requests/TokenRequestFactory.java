/*
 * Supplies CompleteStatusRequest objects from five dependencies: coroutine scopes, an OkHttp call
 * use case, a SafeRunner, a CompleteStatusRequest.RequestFactory and a
 * UsingMasterTokenRequestUseCase. The RequestFactory is the type
 * CompleteStatusRequestFactoryFactory produces, and the use case is typed on
 * CompleteStatusRequest's own Params and Result. The factory holds providers only, so creating it
 * resolves nothing. Every get() resolves all five in field order and builds a new request.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;
import unnamed.UsingMasterTokenRequestUseCase;

public final class TokenRequestFactory implements Factory<CompleteStatusRequest> {

    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider;
    /**
     * The use case is parameterised with CompleteStatusRequest.Params and
     * CompleteStatusRequest.Result, so only a use case for exactly those types can be injected
     * here.
     */
    public final Provider<UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>> usingMasterTokenRequestUseCaseProvider;

    /**
     * Assigns the five providers to final fields without resolving or null-checking them.
     */
    public TokenRequestFactory(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
        Provider<UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>> usingMasterTokenRequestUseCaseProvider
    ) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.usingMasterTokenRequestUseCaseProvider = usingMasterTokenRequestUseCaseProvider;
    }

    @Override
    public CompleteStatusRequest get() {
        // The call spans two lines but is one argument list, evaluated left to right. The use-case
        // provider is resolved last, and an exception from any earlier provider means it is never
        // queried.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), 
            backendReporterProvider.get(), requestFactoryProvider.get(), usingMasterTokenRequestUseCaseProvider.get());
    }

    /**
     * Static equivalent of the constructor, with the same five parameters in the same order.
     */
    public static TokenRequestFactory create(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<CompleteStatusRequest.RequestFactory> requestFactoryProvider,
        Provider<UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result>> usingMasterTokenRequestUseCaseProvider
    ) {
        return new TokenRequestFactory(
            coroutineDispatchersProvider,
            okHttpRequestUseCaseProvider,
            backendReporterProvider,
            requestFactoryProvider,
            usingMasterTokenRequestUseCaseProvider
        );
    }

    /**
     * Builds the request from resolved values. The use case is the fifth and last argument,
     * matching the constructor.
     */
    public static CompleteStatusRequest newInstance(
        CoroutineScopes coroutineDispatchers,
        OkHttpCallUseCase okHttpRequestUseCase,
        SafeRunner backendReporter,
        CompleteStatusRequest.RequestFactory requestFactory,
        UsingMasterTokenRequestUseCase<CompleteStatusRequest.Params, CompleteStatusRequest.Result> usingMasterTokenRequestUseCase
    ) {
        return new CompleteStatusRequest(
            coroutineDispatchers,
            okHttpRequestUseCase,
            backendReporter,
            requestFactory,
            usingMasterTokenRequestUseCase
        );
    }
}
