/*
 * Dagger factory of SuggestedLanguageUseCase, the use case that asks the backend for a suggested
 * language. create keeps four providers and get() resolves them on each call: the dispatchers,
 * whose io dispatcher the use case runs on, the UI language provider, the request of the type
 * SuggestedLanguageRequestFactory builds and the reporter of the type
 * SuggestedLanguageReporterFactory builds. newInstance is the direct constructor call.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for SuggestedLanguageUseCase. Each get() builds a new instance.
 */
public final class SuggestedLanguageUseCaseFactory implements Factory<SuggestedLanguageUseCase> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * Provides the LanguageProvider whose getUiLocale().language the use case sends as the
     * request's language.
     */
    private final Provider<LanguageProvider> uiLanguageProviderProvider;
    private final Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider;
    private final Provider<SuggestedLanguageReporter> suggestedLanguageReporterProvider;

    public SuggestedLanguageUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider, Provider<SuggestedLanguageReporter> suggestedLanguageReporterProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.uiLanguageProviderProvider = uiLanguageProviderProvider;
        this.suggestedLanguageRequestProvider = suggestedLanguageRequestProvider;
        this.suggestedLanguageReporterProvider = suggestedLanguageReporterProvider;
    }

    public static SuggestedLanguageUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<LanguageProvider> uiLanguageProviderProvider, Provider<SuggestedLanguageRequest> suggestedLanguageRequestProvider, Provider<SuggestedLanguageReporter> suggestedLanguageReporterProvider) {
        return new SuggestedLanguageUseCaseFactory(coroutineDispatchersProvider, uiLanguageProviderProvider, suggestedLanguageRequestProvider, suggestedLanguageReporterProvider);
    }

    public static SuggestedLanguageUseCase newInstance(CoroutineScopes coroutineDispatchers, LanguageProvider uiLanguageProvider, SuggestedLanguageRequest suggestedLanguageRequest, SuggestedLanguageReporter suggestedLanguageReporter) {
        return new SuggestedLanguageUseCase(coroutineDispatchers, uiLanguageProvider, suggestedLanguageRequest, suggestedLanguageReporter);
    }

    @Override
    public SuggestedLanguageUseCase get() {
        // Order matches the use case's constructor: dispatchers, language provider, request,
        // reporter. Because the use case keeps its collaborators, each get() gives one holding
        // freshly resolved values, unless the providers themselves are scoped.
        return newInstance(coroutineDispatchersProvider.get(), uiLanguageProviderProvider.get(), suggestedLanguageRequestProvider.get(), suggestedLanguageReporterProvider.get());
    }
}
