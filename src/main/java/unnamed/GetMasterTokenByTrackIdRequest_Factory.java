/*
 * Turns five injected providers into a GetMasterTokenByTrackIdRequest. The constructor and
 * create() only store the providers, and each get() asks every provider once, in parameter order,
 * then passes the five values to newInstance, which calls the request's constructor. A caller that
 * already holds the five dependencies can call newInstance directly and skip the providers.
 * Nothing is cached here, so whether two requests share a dependency depends on what each provider
 * returns.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetMasterTokenByTrackIdRequest: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByTrackIdRequest_Factory implements Factory<GetMasterTokenByTrackIdRequest> {
    /**
     * The providers are only read inside get() and never in the constructor, so building this
     * factory does not create any dependency.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetMasterTokenByTrackIdRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider;

    public GetMasterTokenByTrackIdRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByTrackIdRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetMasterTokenByTrackIdRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByTrackIdRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByTrackIdRequest.RequestFactory> requestFactoryProvider) {
        return new GetMasterTokenByTrackIdRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetMasterTokenByTrackIdRequest get() {
        // Each provider is called once per get(), and every call yields a new request object. The
        // arguments follow newInstance's parameter order, and all five types differ, so swapping
        // two of them would not compile.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Being static, this lets a caller build the request without a factory instance. It adds no
     * checks, so a null argument goes straight to the request's constructor.
     */
    public static GetMasterTokenByTrackIdRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetMasterTokenByTrackIdRequest.ResponseTransformer responseTransformer, GetMasterTokenByTrackIdRequest.RequestFactory requestFactory) {
        return new GetMasterTokenByTrackIdRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }
}
