/*
 * create only stores four providers. get reads one value from each, and newInstance hands them in
 * constructor order to AuthXTokenRequest. Every get call makes a new request, and nothing is read
 * from a provider before get runs.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;

/**
 * Dagger factory of the x-token authorization request (AuthXTokenRequest: a track that opens a web page signed in as the master token's account).
 */
public final class AuthorizeByXTokenRequestFactory implements Factory<AuthXTokenRequest> {
    /**
     * Supplies the coroutine scopes, which are passed to the request first.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * Supplies the OkHttp call use case the request is built with.
     */
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    /**
     * Supplies a SafeRunner, which the request receives as its backend reporter.
     */
    private final Provider<SafeRunner> backendReporterProvider;
    /**
     * Supplies the RequestFactory type nested in AuthXTokenRequest, passed last.
     */
    private final Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider;

    public AuthorizeByXTokenRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static AuthorizeByXTokenRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<AuthXTokenRequest.RequestFactory> requestFactoryProvider) {
        return new AuthorizeByXTokenRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public AuthXTokenRequest get() {
        // Each provider is asked once per call, so whether two requests share a part depends on
        // that provider's scoping.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    /**
     * Builds the request straight from ready dependencies, without going through the providers;
     * all four types differ, so their order is checked at compile time.
     */
    public static AuthXTokenRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, AuthXTokenRequest.RequestFactory requestFactory) {
        return new AuthXTokenRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
