/*
 * Supplies GetMasterTokenByDeviceCodeRequest objects to Dagger. Six providers, one per constructor
 * parameter, are stored at construction. get() resolves them in order and forwards them to
 * newInstance, which calls the constructor. Nothing else is kept, so successive requests share a
 * collaborator only when its provider is scoped. create() wraps the constructor, and newInstance
 * lets callers with ready collaborators skip the providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetMasterTokenByDeviceCodeRequest: each get() builds a new one from the providers.
 */
public final class GetMasterTokenByDeviceCodeRequest_Factory implements Factory<GetMasterTokenByDeviceCodeRequest> {
    /**
     * A Provider<CoroutineScopes> whatever its name says; it feeds the first constructor
     * parameter.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<GetMasterTokenByDeviceCodeRequest.ResultTransformer> resultTransformerProvider;
    /**
     * Provides the RequestFactory, which itself needs a MasterCredentialsProvider; that dependency
     * is resolved inside this provider, not in this class.
     */
    private final Provider<GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider;

    /**
     * Plain assignment of the providers; resolution waits for get().
     */
    public GetMasterTokenByDeviceCodeRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByDeviceCodeRequest.ResultTransformer> resultTransformerProvider, Provider<GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetMasterTokenByDeviceCodeRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetMasterTokenByDeviceCodeRequest.ResponseTransformer> responseTransformerProvider, Provider<GetMasterTokenByDeviceCodeRequest.ResultTransformer> resultTransformerProvider, Provider<GetMasterTokenByDeviceCodeRequest.RequestFactory> requestFactoryProvider) {
        return new GetMasterTokenByDeviceCodeRequest_Factory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetMasterTokenByDeviceCodeRequest get() {
        // Every call asks every provider again, left to right, and a failing provider stops
        // construction at that point.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * The order must match the GetMasterTokenByDeviceCodeRequest constructor; since no two types
     * are equal, a wrong order fails to compile.
     */
    public static GetMasterTokenByDeviceCodeRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, GetMasterTokenByDeviceCodeRequest.ResponseTransformer responseTransformer, GetMasterTokenByDeviceCodeRequest.ResultTransformer resultTransformer, GetMasterTokenByDeviceCodeRequest.RequestFactory requestFactory) {
        return new GetMasterTokenByDeviceCodeRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, resultTransformer, requestFactory);
    }
}
