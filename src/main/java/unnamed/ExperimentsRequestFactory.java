/*
 * Supplies ExperimentsRequest from five providers: dispatchers, the OkHttp call use case, the
 * reporter, the response transformer and the request factory. get() pulls one value from each in
 * that order and hands them to newInstance, which calls the ExperimentsRequest constructor.
 * ExperimentsRequestBodyFactory and ExperimentsRequestCreator in this package can build the last
 * two. Apart from the providers the factory keeps no state.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of ExperimentsRequest: each get() builds a new one from the providers.
 */
public final class ExperimentsRequestFactory implements Factory<ExperimentsRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * When this provider is bound to ExperimentsRequestBodyFactory, each get() here yields a new
     * transformer, because that factory's get() always constructs one.
     */
    private final Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider;

    public ExperimentsRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider, Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static ExperimentsRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<ExperimentsRequest.ResponseTransformer> responseTransformerProvider, Provider<ExperimentsRequest.RequestFactory> requestFactoryProvider) {
        return new ExperimentsRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    @Override
    public ExperimentsRequest get() {
        // The provider order mirrors newInstance's parameters. The five types differ, so a
        // mixed-up order fails to compile.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
    }

    public static ExperimentsRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, ExperimentsRequest.ResponseTransformer responseTransformer, ExperimentsRequest.RequestFactory requestFactory) {
        // The argument positions match ExperimentsRequest's constructor, with the request factory
        // last.
        return new ExperimentsRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }
}
