/*
 * Supplies GetMasterTokenByCookieRequest objects to Dagger. The constructor stores six providers.
 * Each get() resolves all of them in constructor order and passes the values to newInstance, which
 * calls the request constructor. The resolved ResultTransformer carries the AnalyticsTracker, and
 * the resolved RequestFactory carries the MasterCredentialsProvider, so both come in through their
 * own providers instead of being listed here. create() and newInstance are static paths to the
 * factory and to the request.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetMasterTokenByCookieRequest: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByCookieRequest_Factory implements Factory<GetMasterTokenByCookieRequest> {
    /**
     * Typed Provider<CoroutineScopes> despite its name; it feeds the first constructor argument.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetMasterTokenByCookieRequest.ResponseTransformer> responseTransformerProvider;
    /**
     * Its value must carry an AnalyticsTracker, because ResultTransformer has a constructor
     * parameter and no default instance.
     */
    private final Provider<GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider;

    /**
     * Only keeps the providers; nothing is resolved until get().
     */
    public GetMasterTokenByCookieRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByCookieRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider, Provider<GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetMasterTokenByCookieRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByCookieRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByCookieRequest.ResultTransformer> resultTransformerProvider, Provider<GetMasterTokenByCookieRequest.RequestFactory> requestFactoryProvider) {
        return new GetMasterTokenByCookieRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetMasterTokenByCookieRequest get() {
        // Resolves each provider once per call, left to right. A throwing provider aborts
        // construction, and the later providers are never asked.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Parameter order matches the GetMasterTokenByCookieRequest constructor, and every type is
     * distinct, so the compiler catches any swap.
     */
    public static GetMasterTokenByCookieRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetMasterTokenByCookieRequest.ResponseTransformer responseTransformer, GetMasterTokenByCookieRequest.ResultTransformer resultTransformer, GetMasterTokenByCookieRequest.RequestFactory requestFactory) {
        return new GetMasterTokenByCookieRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
    }
}
