/*
 * Builds GetClientTokenByMasterTokenRequest objects from six providers, resolved only inside
 * get(). Unlike the challenge and master-token code requests, it takes both a ResponseTransformer
 * and a ResultTransformer, as well as a RequestFactory.
 * GetClientTokenByMasterTokenRequest_ResponseTransformer_Factory and
 * GetClientTokenByMasterTokenRequest_ResultTransformer_Factory return the two transformer types.
 * create() and the constructor only store providers; get() fetches one value from each, and
 * newInstance() passes them to the request's constructor.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.backend.requests.GetClientTokenByMasterTokenRequest;

/**
 * Dagger factory of GetClientTokenByMasterTokenRequest: each get() builds a new one from the providers.
 */
public final class GetClientTokenByMasterTokenRequest_Factory implements Factory<GetClientTokenByMasterTokenRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * Two transformer providers of different nested types sit side by side. The constructor takes
     * the response one before the result one, and newInstance keeps that order.
     */
    private final Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider;
    /**
     * If this is bound to GetClientTokenByMasterTokenRequest_ResultTransformer_Factory, resolving
     * it also asks that factory's AnalyticsTracker provider for a tracker.
     */
    private final Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider;

    public GetClientTokenByMasterTokenRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider, Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider, Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetClientTokenByMasterTokenRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetClientTokenByMasterTokenRequest.ResponseTransformer> responseTransformerProvider, Provider<GetClientTokenByMasterTokenRequest.ResultTransformer> resultTransformerProvider, Provider<GetClientTokenByMasterTokenRequest.RequestFactory> requestFactoryProvider) {
        return new GetClientTokenByMasterTokenRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetClientTokenByMasterTokenRequest get() {
        // Six provider lookups per call, in constructor order. If any lookup throws, no request is
        // built and the remaining providers are not asked.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static entry that skips the providers when all six values are already in hand.
     */
    public static GetClientTokenByMasterTokenRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetClientTokenByMasterTokenRequest.ResponseTransformer responseTransformer, GetClientTokenByMasterTokenRequest.ResultTransformer resultTransformer, GetClientTokenByMasterTokenRequest.RequestFactory requestFactory) {
        return new GetClientTokenByMasterTokenRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
    }
}
