/*
 * Builds GetCodeByCookieRequest objects from five providers, resolved only when get() is called.
 * Its ResultTransformer type is the one GetCodeByCookieRequest_ResponseTransformer_Factory
 * returns, despite that factory's name. Its RequestFactory type is what
 * GetCodeByCookieRequest_RequestFactory_Factory returns. create() and the constructor only keep
 * the providers; get() turns them into values, and newInstance() passes them to the request's
 * constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetCodeByCookieRequest: each get() builds a new one from the providers.
 */
public final class GetCodeByCookieRequest_Factory implements Factory<GetCodeByCookieRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * Unlike the challenge request, this request takes a result transformer, so a binding for that
     * type has to exist wherever this factory is wired.
     */
    private final Provider<GetCodeByCookieRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<GetCodeByCookieRequest.RequestFactory> requestFactoryProvider;

    public GetCodeByCookieRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetCodeByCookieRequest.ResultTransformer> resultTransformerProvider, Provider<GetCodeByCookieRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetCodeByCookieRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetCodeByCookieRequest.ResultTransformer> resultTransformerProvider, Provider<GetCodeByCookieRequest.RequestFactory> requestFactoryProvider) {
        return new GetCodeByCookieRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetCodeByCookieRequest get() {
        // One lookup per provider per call, in constructor order. A throwing provider ends get()
        // before the request exists.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static, so code that already holds the five values can build a request without providers.
     * The parameter types are all distinct, so an argument in the wrong slot does not compile.
     */
    public static GetCodeByCookieRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetCodeByCookieRequest.ResultTransformer resultTransformer, GetCodeByCookieRequest.RequestFactory requestFactory) {
        return new GetCodeByCookieRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, resultTransformer, requestFactory);
    }
}
