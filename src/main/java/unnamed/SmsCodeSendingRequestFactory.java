/*
 * Dagger factory of SmsCodeSendingRequest that wires its five collaborators: the coroutine scopes,
 * the OkHttp call use case, the SafeRunner passed as backendReporter, and the types built by
 * SmsCodeSendingResponseTransformerFactory and SmsCodeSendingRequestFactoryFactory. get() resolves
 * every provider anew on each call. A new request therefore shares a collaborator with another
 * only where that provider itself returns a shared instance.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of SmsCodeSendingRequest: each get() builds a new one from the providers.
 */
public final class SmsCodeSendingRequestFactory implements Factory<SmsCodeSendingRequest> {
    /**
     * Named for dispatchers but typed CoroutineScopes; it is handed to the request unchanged.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider;
    private final Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider;

    /**
     * Only stores the providers; nothing is resolved until get().
     */
    public SmsCodeSendingRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider, Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.resultTransformerProvider = resultTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static SmsCodeSendingRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SmsCodeSendingRequest.ResultTransformer> resultTransformerProvider, Provider<SmsCodeSendingRequest.RequestFactory> requestFactoryProvider) {
        return new SmsCodeSendingRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, resultTransformerProvider, requestFactoryProvider);
    }

    @Override
    public SmsCodeSendingRequest get() {
        // All five argument types differ, so a misordered argument fails to compile instead of
        // miswiring the request.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), resultTransformerProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Static entry used by get() and by callers that already hold resolved instances; it adds no
     * logic over the constructor.
     */
    public static SmsCodeSendingRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, SmsCodeSendingRequest.ResultTransformer resultTransformer, SmsCodeSendingRequest.RequestFactory requestFactory) {
        return new SmsCodeSendingRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, resultTransformer, requestFactory);
    }
}
