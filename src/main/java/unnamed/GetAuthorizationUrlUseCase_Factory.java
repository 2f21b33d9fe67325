/*
 * Wires GetAuthorizationUrlUseCase from five dependencies: the coroutine scopes, the accounts
 * retriever, the base URL provider, the AuthXTokenRequest and a TrackReporter. get() resolves each
 * provider once per call and hands the values to newInstance in constructor order, so every call
 * produces a new use case.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.network.BaseUrlProvider;
import com.yandex.passport.internal.network.backend.requests.AuthXTokenRequest;
import com.yandex.passport.internal.usecase.GetAuthorizationUrlUseCase;

/**
 * Dagger factory of GetAuthorizationUrlUseCase: each get() builds a new one from the providers.
 */
public final class GetAuthorizationUrlUseCase_Factory implements Factory<GetAuthorizationUrlUseCase> {
    private final Provider<CoroutineScopes> coroutineScopesProvider;
    private final Provider<AccountsRetriever> accountsRetrieverProvider;
    private final Provider<BaseUrlProvider> baseUrlProviderProvider;
    private final Provider<AuthXTokenRequest> authXTokenRequestProvider;
    /**
     * The TrackReporter provider fills the use case's parameter named authorizationReporter; the
     * names differ, so only the position ties them together.
     */
    private final Provider<TrackReporter> authorizationReporterProvider;

    /**
     * Only stores the providers and resolves none of them here, so the factory can be built before
     * its dependencies exist.
     */
    public GetAuthorizationUrlUseCase_Factory(Provider<CoroutineScopes> coroutineScopesProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<BaseUrlProvider> baseUrlProviderProvider, Provider<AuthXTokenRequest> authXTokenRequestProvider, Provider<TrackReporter> authorizationReporterProvider) {
        this.coroutineScopesProvider = coroutineScopesProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
        this.baseUrlProviderProvider = baseUrlProviderProvider;
        this.authXTokenRequestProvider = authXTokenRequestProvider;
        this.authorizationReporterProvider = authorizationReporterProvider;
    }

    public static GetAuthorizationUrlUseCase_Factory create(Provider<CoroutineScopes> coroutineScopesProvider, Provider<AccountsRetriever> accountsRetrieverProvider, Provider<BaseUrlProvider> baseUrlProviderProvider, Provider<AuthXTokenRequest> authXTokenRequestProvider, Provider<TrackReporter> authorizationReporterProvider) {
        return new GetAuthorizationUrlUseCase_Factory(coroutineScopesProvider, accountsRetrieverProvider, baseUrlProviderProvider, authXTokenRequestProvider, authorizationReporterProvider);
    }

    @Override
    public GetAuthorizationUrlUseCase get() {
        // Providers are resolved in the constructor's parameter order; a provider that throws
        // stops the build, and nothing is created.
        return newInstance(coroutineScopesProvider.get(), accountsRetrieverProvider.get(), baseUrlProviderProvider.get(), authXTokenRequestProvider.get(), authorizationReporterProvider.get());
    }

    /**
     * Lets code that already holds the five values build the use case without providers; the
     * argument order must stay in step with the use case's constructor.
     */
    public static GetAuthorizationUrlUseCase newInstance(CoroutineScopes coroutineScopes, AccountsRetriever accountsRetriever, BaseUrlProvider baseUrlProvider, AuthXTokenRequest authXTokenRequest, TrackReporter authorizationReporter) {
        return new GetAuthorizationUrlUseCase(coroutineScopes, accountsRetriever, baseUrlProvider, authXTokenRequest, authorizationReporter);
    }
}
