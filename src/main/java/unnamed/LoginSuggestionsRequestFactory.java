/*
 * Builds LoginSuggestionsRequest from five providers: the factory stores them at construction, and
 * each get() resolves all five and hands them to newInstance in the request constructor's order.
 * The static newInstance lets a caller that already holds the dependencies skip the providers.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of LoginSuggestionsRequest: each get() builds a new one from the providers.
 */
public final class LoginSuggestionsRequestFactory implements Factory<LoginSuggestionsRequest> {
    /**
     * Providers are kept unresolved; nothing is fetched until get() runs.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<LoginSuggestionsRequest.ResponseTransformer> responseTransformerProvider;
    private final Provider<LoginSuggestionsRequest.RequestFactory> requestFactoryProvider;

    /**
     * Argument order here, in create and in newInstance follows the request's constructor; all
     * five types differ, so passing them in the wrong order fails to compile.
     */
    public LoginSuggestionsRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<LoginSuggestionsRequest.ResponseTransformer> responseTransformerProvider, Provider<LoginSuggestionsRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.responseTransformerProvider = responseTransformerProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    /**
     * Same as the constructor, for callers that obtain factories through create.
     */
    public static LoginSuggestionsRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<LoginSuggestionsRequest.ResponseTransformer> responseTransformerProvider, Provider<LoginSuggestionsRequest.RequestFactory> requestFactoryProvider) {
        return new LoginSuggestionsRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, responseTransformerProvider, requestFactoryProvider);
    }

    @Override
    public LoginSuggestionsRequest get() {
        // A new request on every call; whether its dependencies are shared, such as one
        // ResponseTransformer for all requests, is up to the providers.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), responseTransformerProvider.get(), requestFactoryProvider.get());
    }

    public static LoginSuggestionsRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, LoginSuggestionsRequest.ResponseTransformer responseTransformer, LoginSuggestionsRequest.RequestFactory requestFactory) {
        return new LoginSuggestionsRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, responseTransformer, requestFactory);
    }
}
