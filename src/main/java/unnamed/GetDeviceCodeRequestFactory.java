/*
 * Supplies GetDeviceCodeRequest objects to Dagger. The constructor only stores six providers. Each
 * get() asks every provider for one value and passes all six to newInstance, which calls the
 * GetDeviceCodeRequest constructor. create() is the static entry point and simply wraps the
 * constructor. newInstance can also be called directly by code that already holds the six
 * collaborators. The factory keeps nothing but the provider references, so whether two built
 * requests share a collaborator depends only on how that collaborator's provider is scoped.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetDeviceCodeRequest: each get() builds a new one from the providers.
 */
public final class GetDeviceCodeRequestFactory implements Factory<GetDeviceCodeRequest> {
    /**
     * Typed Provider<CoroutineScopes> despite its name; its value becomes the first argument of
     * the GetDeviceCodeRequest constructor.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetDeviceCodeRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is resolved until get()
     * runs.
     */
    public GetDeviceCodeRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetDeviceCodeRequest.ResponseTransformer> responseTransformerProvider, Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider, Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetDeviceCodeRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetDeviceCodeRequest.ResponseTransformer> responseTransformerProvider, Provider<GetDeviceCodeRequest.ResultTransformer> resultTransformerProvider, Provider<GetDeviceCodeRequest.RequestFactory> requestFactoryProvider) {
        return new GetDeviceCodeRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetDeviceCodeRequest get() {
        // Java evaluates the arguments left to right, so providers are asked in field order once
        // per call. A provider that throws stops construction before the later providers are
        // asked.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Arguments must follow the GetDeviceCodeRequest constructor order. All six types differ, so a
     * swapped pair fails to compile instead of passing silently.
     */
    public static GetDeviceCodeRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetDeviceCodeRequest.ResponseTransformer responseTransformer, GetDeviceCodeRequest.ResultTransformer resultTransformer, GetDeviceCodeRequest.RequestFactory requestFactory) {
        return new GetDeviceCodeRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
    }
}
