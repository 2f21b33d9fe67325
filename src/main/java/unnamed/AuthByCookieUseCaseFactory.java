/*
 * create only stores the four providers. get reads one value from each and passes them to
 * newInstance, which calls the AuthByCookieUseCase constructor in the same order. Nothing is read
 * from a provider until get runs, and newInstance can be called directly when the four parts are
 * already built.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;

/**
 * Dagger factory of AuthByCookieUseCase: each get() builds a new one from the providers.
 */
public final class AuthByCookieUseCaseFactory implements Factory<AuthByCookieUseCase> {
    /**
     * Supplies the coroutine scopes; the use case runs its work on their io dispatcher.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * Supplies the step that fetches and stores the account of the master token the cookies yield.
     */
    private final Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
    /**
     * Supplies the request that exchanges the session's cookies for a master token.
     */
    private final Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider;
    /**
     * Supplies the reporter that gets the signed-in account's uid with the source of the sign-in.
     */
    private final Provider<TokenActionReporter> tokenActionReporterProvider;

    public AuthByCookieUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.fetchAndSaveMasterAccountUseCaseProvider = fetchAndSaveMasterAccountUseCaseProvider;
        this.getMasterTokenByCookieRequestProvider = getMasterTokenByCookieRequestProvider;
        this.tokenActionReporterProvider = tokenActionReporterProvider;
    }

    public static AuthByCookieUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCookieRequest> getMasterTokenByCookieRequestProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
        return new AuthByCookieUseCaseFactory(coroutineDispatchersProvider, fetchAndSaveMasterAccountUseCaseProvider, getMasterTokenByCookieRequestProvider, tokenActionReporterProvider);
    }

    @Override
    public AuthByCookieUseCase get() {
        // Each provider is asked once per call, so whether two use cases share a part depends on
        // how that provider is scoped.
        return newInstance(coroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCaseProvider.get(), getMasterTokenByCookieRequestProvider.get(), tokenActionReporterProvider.get());
    }

    /**
     * Arguments go to the constructor in the order it declares; the four types all differ, so a
     * mix-up would not compile.
     */
    public static AuthByCookieUseCase newInstance(CoroutineScopes coroutineDispatchers, FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase, GetMasterTokenByCookieRequest getMasterTokenByCookieRequest, TokenActionReporter tokenActionReporter) {
        return new AuthByCookieUseCase(coroutineDispatchers, fetchAndSaveMasterAccountUseCase, getMasterTokenByCookieRequest, tokenActionReporter);
    }
}
