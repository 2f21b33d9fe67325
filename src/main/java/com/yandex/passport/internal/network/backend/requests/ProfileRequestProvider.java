/*
 * Assembles a GetUserInfoRequest for injection from five dependencies: coroutine scopes, an
 * OkHttpCallUseCase, a SafeRunner, a GetUserInfoRequest.ResponseTransformer and a
 * GetUserInfoRequest.RequestFactory. create stores the providers unresolved. get resolves all five
 * on every call and hands them to newInstance, which calls the request constructor. Unlike
 * GetCodeByMasterTokenRequest, this request also takes a response transformer, the type
 * CommonProvider builds from a Clock.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class ProfileRequestProvider implements Factory<GetUserInfoRequest> {

    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    public final Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider;
    public final Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider;

    public ProfileRequestProvider(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider, Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static ProfileRequestProvider create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetUserInfoRequest.ResponseTransformer> responseTransformerProvider, Provider<GetUserInfoRequest.RequestFactory> requestFactoryProvider) {
        return new ProfileRequestProvider(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetUserInfoRequest get() {
        // Providers are resolved left to right, in constructor-argument order, and nothing is
        // cached. So a new request is made per call, and any sharing of the resolved dependencies
        // depends entirely on the providers.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
    }

    public static GetUserInfoRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetUserInfoRequest.ResponseTransformer responseTransformer, GetUserInfoRequest.RequestFactory requestFactory) {
        // The five arguments are forwarded unchanged and in this order. Adding or reordering a
        // dependency means changing the fields, both factory methods and the constructor call
        // together.
        return new GetUserInfoRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }
}
