/*
 * Supplies GetClientTokenByMasterTokenRequest objects from six dependencies: coroutine scopes, an
 * OkHttp call use case, a SafeRunner, a response transformer, a result transformer and the
 * request's RequestFactory. The last of these is what
 * GetClientTokenByMasterTokenRequestFactoryFactory produces. Only providers are held, and each
 * get() call resolves all six in field order and constructs a new request. The factory can
 * therefore exist before any dependency is ready.
 */
package com.yandex.passport.internal.network.backend.requests;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ClientRequestFactory implements Factory<GetClientTokenByMasterTokenRequest> {

    public final Provider<CoroutineScopes> coroutineDispatchersProvider;
    public final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    public final Provider<SafeRunner> backendReporterProvider;
    /**
     * Both transformers are nested types of GetClientTokenByMasterTokenRequest and pass through
     * unchanged. In every parameter list here, the response transformer comes before the result
     * transformer.
     */
    public final Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider;
    public final Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider;
    public final Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider;

    /**
     * Assigns each provider once to its final field. No provider is resolved or checked for null
     * until get().
     */
    public ClientRequestFactory(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
        Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
        Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider
    ) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    @Override
    public GetClientTokenByMasterTokenRequest get() {
        // Arguments are evaluated top to bottom, so requestFactoryProvider is resolved last. If an
        // earlier provider throws, the later ones are not queried and no request is built.
        return newInstance(
            coroutineDispatchersProvider.get(),
            okHttpRequestUseCaseProvider.get(),
            backendReporterProvider.get(),
            responseTransformerProvider.get(),
            resultTransformerProvider.get(),
            requestFactoryProvider.get()
        );
    }

    /**
     * Static equivalent of the constructor, with the same parameter order.
     */
    public static ClientRequestFactory create(
        Provider<CoroutineScopes> coroutineDispatchersProvider,
        Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider,
        Provider<SafeRunner> backendReporterProvider,
        Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider,
        Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider,
        Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider
    ) {
        return new ClientRequestFactory(
            coroutineDispatchersProvider,
            okHttpRequestUseCaseProvider,
            backendReporterProvider,
            responseTransformerProvider,
            resultTransformerProvider,
            requestFactoryProvider
        );
    }

    /**
     * Builds the request straight from resolved values, passing them to the constructor in the
     * same order as the fields.
     */
    public static GetClientTokenByMasterTokenRequest newInstance(
            CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase,
            SafeRunner backendReporter,
            GetClientTokenByMasterTokenRequest.ResponseTransformer responseTransformer,
            GetClientTokenByMasterTokenRequest.ResultTransformer resultTransformer,
            GetClientTokenByMasterTokenRequest.RequestFactory requestFactory
    ) {
        return new GetClientTokenByMasterTokenRequest(
            coroutineDispatchers,
            okHttpRequestUseCase,
            backendReporter,
            responseTransformer,
            resultTransformer,
            requestFactory
        );
    }
}
