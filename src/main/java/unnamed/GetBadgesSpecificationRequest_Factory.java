package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetBadgesSpecificationRequest: each get() builds a new one from the providers.
 */
public final class GetBadgesSpecificationRequest_Factory implements Factory<GetBadgesSpecificationRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider;

    public GetBadgesSpecificationRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider, Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetBadgesSpecificationRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetBadgesSpecificationRequest.ResponseTransformer> responseTransformerProvider, Provider<GetBadgesSpecificationRequest.RequestFactory> requestFactoryProvider) {
        return new GetBadgesSpecificationRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetBadgesSpecificationRequest get() {
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
    }

    public static GetBadgesSpecificationRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetBadgesSpecificationRequest.ResponseTransformer responseTransformer, GetBadgesSpecificationRequest.RequestFactory requestFactory) {
        return new GetBadgesSpecificationRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }
}
