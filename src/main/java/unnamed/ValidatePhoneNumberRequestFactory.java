/*
 * Supplies ValidatePhoneNumberRequest objects to the dependency graph from five providers:
 * dispatchers, the HTTP call use case, the backend reporter, the result mapper and the request
 * factory. The providers are kept in fields. get() resolves each one and hands the five values, in
 * a fixed order, to newInstance, which calls the request's constructor. create() is a static
 * alternative to the public constructor and stores the same providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of ValidatePhoneNumberRequest: each get() builds a new one from the providers.
 */
public final class ValidatePhoneNumberRequestFactory implements Factory<ValidatePhoneNumberRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<ValidatePhoneNumberRequest.ResultMapper> resultTransformerProvider;
    private final Provider<ValidatePhoneNumberRequest.RequestFactory> requestFactoryProvider;

    public ValidatePhoneNumberRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<ValidatePhoneNumberRequest.ResultMapper> resultTransformerProvider, Provider<ValidatePhoneNumberRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static ValidatePhoneNumberRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<ValidatePhoneNumberRequest.ResultMapper> resultTransformerProvider, Provider<ValidatePhoneNumberRequest.RequestFactory> requestFactoryProvider) {
        return new ValidatePhoneNumberRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public ValidatePhoneNumberRequest get() {
        // The argument order must match the parameters of newInstance and of the
        // ValidatePhoneNumberRequest constructor. All five parameters have distinct types, so a
        // swapped pair fails to compile instead of silently mixing values up.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * This is static and separate from get() so that code holding resolved dependencies can build
     * a request without providers. Each call constructs a new ValidatePhoneNumberRequest.
     */
    public static ValidatePhoneNumberRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, ValidatePhoneNumberRequest.ResultMapper resultTransformer, ValidatePhoneNumberRequest.RequestFactory requestFactory) {
        return new ValidatePhoneNumberRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, resultTransformer, requestFactory);
    }
}
