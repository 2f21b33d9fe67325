/*
 * Supplies SendAuthToTrackRequest, the backend call that sends a signed-in account's authorization
 * to a track. It wires in coroutine scopes, the HTTP call use case, the backend reporter, the
 * request factory and the master-token use case. The providers are stored at construction and read
 * only when get() runs. Their values go to newInstance() in the order that the request's
 * constructor takes them.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of SendAuthToTrackRequest: each get() builds a new one from the providers.
 */
public final class SendAuthToTrackRequestFactory implements Factory<SendAuthToTrackRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider;
    /**
     * The request accepts a null use case. In that case invoke() runs the plain backend call
     * instead of wrapping it in the master-token use case.
     */
    private final Provider<UsingMasterTokenRequestUseCase<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result>> usingMasterTokenRequestUseCaseProvider;

    public SendAuthToTrackRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider, Provider<UsingMasterTokenRequestUseCase<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result>> usingMasterTokenRequestUseCaseProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
        this.usingMasterTokenRequestUseCaseProvider = usingMasterTokenRequestUseCaseProvider;
    }

    public static SendAuthToTrackRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SendAuthToTrackRequest.RequestFactory> requestFactoryProvider, Provider<UsingMasterTokenRequestUseCase<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result>> usingMasterTokenRequestUseCaseProvider) {
        return new SendAuthToTrackRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider, usingMasterTokenRequestUseCaseProvider);
    }

    @Override
    public SendAuthToTrackRequest get() {
        // Each get() asks every provider once, so a new request object is built per call. Whether
        // the request factory or the master-token use case is shared between requests depends on
        // how their providers are scoped.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get(), usingMasterTokenRequestUseCaseProvider.get());
    }

    /**
     * Builds the request from ready values without going through providers. The argument order
     * matches SendAuthToTrackRequest's constructor.
     */
    public static SendAuthToTrackRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, SendAuthToTrackRequest.RequestFactory requestFactory, UsingMasterTokenRequestUseCase<SendAuthToTrackRequest.Params, SendAuthToTrackRequest.Result> usingMasterTokenRequestUseCase) {
        return new SendAuthToTrackRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory, usingMasterTokenRequestUseCase);
    }
}
