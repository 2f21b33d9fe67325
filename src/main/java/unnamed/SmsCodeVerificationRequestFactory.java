/*
 * Dagger factory of SmsCodeVerificationRequest. get() resolves the coroutine scopes, the OkHttp
 * call use case, the SafeRunner, the error handler and the request builder on each call and passes
 * them in that order to a new request. The wiring matches SmsCodeSendingRequestFactory, except
 * that the fourth collaborator is SmsCodeVerificationRequest.ErrorHandler, the type
 * SmsCodeVerificationResponseTransformerFactory builds, rather than a result transformer.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of SmsCodeVerificationRequest: each get() builds a new one from the providers.
 */
public final class SmsCodeVerificationRequestFactory implements Factory<SmsCodeVerificationRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * Holds an ErrorHandler despite the resultTransformer name; it fills the fourth constructor
     * slot that the sending request fills with its ResultTransformer.
     */
    private final Provider<SmsCodeVerificationRequest.ErrorHandler> resultTransformerProvider;
    private final Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider;

    /**
     * Only stores the five providers; resolution is deferred to get().
     */
    public SmsCodeVerificationRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SmsCodeVerificationRequest.ErrorHandler> resultTransformerProvider, Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static SmsCodeVerificationRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SmsCodeVerificationRequest.ErrorHandler> resultTransformerProvider, Provider<SmsCodeVerificationRequest.RequestFactory> requestFactoryProvider) {
        return new SmsCodeVerificationRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public SmsCodeVerificationRequest get() {
        // All five types differ, so a misordered argument fails to compile instead of miswiring.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static, so callers with resolved instances can skip the providers; it adds nothing over the
     * constructor.
     */
    public static SmsCodeVerificationRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, SmsCodeVerificationRequest.ErrorHandler resultTransformer, SmsCodeVerificationRequest.RequestFactory requestFactory) {
        return new SmsCodeVerificationRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, resultTransformer, requestFactory);
    }
}
