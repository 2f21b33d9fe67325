/*
 * Assembles a GetCodeByMasterTokenRequest for injection from coroutine scopes, an
 * OkHttpCallUseCase, a SafeRunner and a GetCodeByMasterTokenRequest.RequestFactory. That factory
 * type is the one BackendConfigProvider builds. create keeps the four providers unresolved. get
 * resolves each one on every call and forwards the values to newInstance, which invokes the
 * request constructor with the same argument order. newInstance can also be called directly with
 * ready-made values.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class BackendRequestProvider implements Factory<GetCodeByMasterTokenRequest> {

    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider;

    public BackendRequestProvider(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static BackendRequestProvider create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetCodeByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        return new BackendRequestProvider(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public GetCodeByMasterTokenRequest get() {
        // Four provider lookups happen on every call, in field order, and nothing is kept between
        // calls. Any reuse of the resolved dependencies therefore comes only from the providers
        // themselves.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    public static GetCodeByMasterTokenRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetCodeByMasterTokenRequest.RequestFactory requestFactory) {
        // The argument order must match the GetCodeByMasterTokenRequest constructor: scopes, call
        // use case, runner, then factory.
        return new GetCodeByMasterTokenRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
