/*
 * Supplies LoginValidationRequest objects to a Dagger graph. The five providers are stored when
 * the factory is built and are not called until get() runs. get() then asks each provider for a
 * value, in a fixed order, and passes the values to newInstance, which calls the
 * LoginValidationRequest constructor. create() does the same job as the constructor, and
 * newInstance can be used without any factory when a caller already holds the five dependencies.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of LoginValidationRequest: each get() builds a new one from the providers.
 */
public final class LoginValidationRequestFactory implements Factory<LoginValidationRequest> {
    /**
     * The dispatchers are looked up again on every get(), so whether requests share them depends
     * on how the provider is scoped, not on this factory.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<LoginValidationRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<LoginValidationRequest.RequestFactory> requestFactoryProvider;

    /**
     * Only stores the providers, so building the factory creates none of the request's
     * dependencies.
     */
    public LoginValidationRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<LoginValidationRequest.ResponseTransformer> responseTransformerProvider, Provider<LoginValidationRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static LoginValidationRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<LoginValidationRequest.ResponseTransformer> responseTransformerProvider, Provider<LoginValidationRequest.RequestFactory> requestFactoryProvider) {
        return new LoginValidationRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    @Override
    public LoginValidationRequest get() {
        // The providers are read in the same order as newInstance's parameters. If any provider
        // throws, the build stops and no request is returned.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
    }

    public static LoginValidationRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, LoginValidationRequest.ResponseTransformer responseTransformer, LoginValidationRequest.RequestFactory requestFactory) {
        // The arguments are passed through unchanged, with no null checks here, so a null from a
        // provider reaches the constructor as it is.
        return new LoginValidationRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }
}
