/*
 * Builds GetChildCodeByUidParentRequest objects from five providers, fetching each only when get()
 * runs. Besides the scopes, the call use case and SafeRunner, it takes the request's own
 * ResultTransformer and RequestFactory. GetChildCodeByUidParentRequest_ResponseTransformer_Factory
 * and GetChildCodeByUidParentRequest_RequestFactory_Factory return exactly those two types. get()
 * resolves the providers and hands the values to newInstance(), which can also be called directly
 * when the dependencies are already at hand.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of GetChildCodeByUidParentRequest: each get() builds a new one from the providers.
 */
public final class GetChildCodeByUidParentRequest_Factory implements Factory<GetChildCodeByUidParentRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * The type here is GetChildCodeByUidParentRequest.ResultTransformer, even though the factory
     * that makes it is named ResponseTransformer. Match the binding by type, not by the factory's
     * name.
     */
    private final Provider<GetChildCodeByUidParentRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider;

    public GetChildCodeByUidParentRequest_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetChildCodeByUidParentRequest.ResultTransformer> resultTransformerProvider, Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpUseCaseProvider = okHttpUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static GetChildCodeByUidParentRequest_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<GetChildCodeByUidParentRequest.ResultTransformer> resultTransformerProvider, Provider<GetChildCodeByUidParentRequest.RequestFactory> requestFactoryProvider) {
        return new GetChildCodeByUidParentRequest_Factory(coroutineDispatchersProvider, okHttpUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public GetChildCodeByUidParentRequest get() {
        // Providers are resolved left to right in the request constructor's parameter order. A
        // provider that throws aborts this get() with no request built.
        return newInstance(coroutineDispatchersProvider.get(), okHttpUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static, so a caller that already has the five values can build a request without any
     * providers.
     */
    public static GetChildCodeByUidParentRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpUseCase, SafeRunner backendReporter, GetChildCodeByUidParentRequest.ResultTransformer resultTransformer, GetChildCodeByUidParentRequest.RequestFactory requestFactory) {
        return new GetChildCodeByUidParentRequest(coroutineDispatchers, okHttpUseCase, backendReporter, resultTransformer, requestFactory);
    }
}
