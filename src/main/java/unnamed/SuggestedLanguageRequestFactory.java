/*
 * Dagger factory that assembles SuggestedLanguageRequest from dispatchers, an OkHttp call use
 * case, a SafeRunner and a SuggestedLanguageRequest.RequestFactory, the type
 * SuggestedLanguageRequestBuilder builds. create stores the four providers; get() resolves them in
 * field order each time it runs and passes them to newInstance, which calls the constructor. The
 * request object returned is the kind SuggestedLanguageUseCase calls execute on with the
 * environment, track id and UI language.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.common.network.OkHttpCallUseCase;
import com.yandex.passport.internal.analytics.SafeRunner;

/**
 * Dagger factory of SuggestedLanguageRequest: each get() builds a new one from the providers.
 */
public final class SuggestedLanguageRequestFactory implements Factory<SuggestedLanguageRequest> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider;
    /**
     * A SafeRunner held under the name backendReporterProvider; it goes in as the third
     * constructor argument.
     */
    private final Provider<SafeRunner> backendReporterProvider;
    private final Provider<SuggestedLanguageRequest.RequestFactory> requestFactoryProvider;

    public SuggestedLanguageRequestFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SuggestedLanguageRequest.RequestFactory> requestFactoryProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.okHttpRequestUseCaseProvider = okHttpRequestUseCaseProvider;
        this.backendReporterProvider = backendReporterProvider;
        this.requestFactoryProvider = requestFactoryProvider;
    }

    public static SuggestedLanguageRequestFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<OkHttpCallUseCase> okHttpRequestUseCaseProvider, Provider<SafeRunner> backendReporterProvider, Provider<SuggestedLanguageRequest.RequestFactory> requestFactoryProvider) {
        return new SuggestedLanguageRequestFactory(coroutineDispatchersProvider, okHttpRequestUseCaseProvider, backendReporterProvider, requestFactoryProvider);
    }

    @Override
    public SuggestedLanguageRequest get() {
        // Four provider calls per build: if any throws, no request is built and the providers
        // after it are not queried.
        return newInstance(coroutineDispatchersProvider.get(), okHttpRequestUseCaseProvider.get(), backendReporterProvider.get(), requestFactoryProvider.get());
    }

    public static SuggestedLanguageRequest newInstance(CoroutineScopes coroutineDispatchers, OkHttpCallUseCase okHttpRequestUseCase, SafeRunner backendReporter, SuggestedLanguageRequest.RequestFactory requestFactory) {
        return new SuggestedLanguageRequest(coroutineDispatchers, okHttpRequestUseCase, backendReporter, requestFactory);
    }
}
