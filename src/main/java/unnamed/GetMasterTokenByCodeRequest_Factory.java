/*
 * Supplies GetMasterTokenByCodeRequest objects to Dagger. The constructor keeps six providers, one
 * for each constructor parameter of the request. get() resolves all six on every call and hands
 * them to newInstance, which builds the request. create() only wraps the constructor, and
 * newInstance can also build a request from already-resolved collaborators. The factory holds no
 * state besides the providers, so sharing between requests is decided entirely by how each
 * provider is scoped.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetMasterTokenByCodeRequest: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByCodeRequest_Factory implements Factory<GetMasterTokenByCodeRequest> {
    /**
     * Typed Provider<CoroutineScopes>; its value is the first argument of
     * GetMasterTokenByCodeRequest, which passes it on first to BackendUseCase.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetMasterTokenByCodeRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<GetMasterTokenByCodeRequest.ResultTransformer> resultTransformerProvider;
    /**
     * Supplies the RequestFactory that GetMasterTokenByCodeRequest returns from
     * createRequestExecutor; each built request keeps the one it received here.
     */
    private final Provider<GetMasterTokenByCodeRequest.RequestFactory> requestFactoryProvider;

    public GetMasterTokenByCodeRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByCodeRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByCodeRequest.ResultTransformer> resultTransformerProvider, Provider<GetMasterTokenByCodeRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetMasterTokenByCodeRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByCodeRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByCodeRequest.ResultTransformer> resultTransformerProvider, Provider<GetMasterTokenByCodeRequest.RequestFactory> requestFactoryProvider) {
        return new GetMasterTokenByCodeRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetMasterTokenByCodeRequest get() {
        // Each call yields a new GetMasterTokenByCodeRequest. Its transformers and request factory
        // are new as well unless their providers are scoped;
        // GetMasterTokenByCodeRequest_ResultTransformer_Factory, for one, builds a new transformer
        // per get().
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Arguments follow the constructor order; the six types all differ, so a misordered call does
     * not compile.
     */
    public static GetMasterTokenByCodeRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetMasterTokenByCodeRequest.ResponseTransformer responseTransformer, GetMasterTokenByCodeRequest.ResultTransformer resultTransformer, GetMasterTokenByCodeRequest.RequestFactory requestFactory) {
        return new GetMasterTokenByCodeRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
    }
}
