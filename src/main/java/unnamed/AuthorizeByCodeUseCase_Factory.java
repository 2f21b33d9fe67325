/*
 * Dagger factory of the code sign-in use case. create only stores four providers; get reads one
 * value from each and hands them to newInstance, which calls the AuthorizeByCodeUseCase
 * constructor in the same order. Nothing is built until get runs, and each get call yields a new
 * use case.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthorizeByCodeUseCase_Factory implements Factory<AuthorizeByCodeUseCase> {

    /**
     * Supplies the coroutine scopes; the use case runs on their io dispatcher.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * Supplies the step that loads and stores the account of the master token the code was
     * exchanged for.
     */
    private final Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider;
    /**
     * Supplies the request that exchanges the one-time code for a master token.
     */
    private final Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider;
    /**
     * Supplies the client credentials for the code's environment, which are sent to the backend
     * together with the code.
     */
    private final Provider<MasterCredentialsProvider> masterCredentialsProviderProvider;

    public AuthorizeByCodeUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.fetchAndSaveMasterAccountUseCaseProvider = fetchAndSaveMasterAccountUseCaseProvider;
        this.getMasterTokenByCodeRequestProvider = getMasterTokenByCodeRequestProvider;
        this.masterCredentialsProviderProvider = masterCredentialsProviderProvider;
    }

    public static AuthorizeByCodeUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<FetchAndSaveMasterAccountUseCase> fetchAndSaveMasterAccountUseCaseProvider, Provider<GetMasterTokenByCodeRequest> getMasterTokenByCodeRequestProvider, Provider<MasterCredentialsProvider> masterCredentialsProviderProvider) {
        return new AuthorizeByCodeUseCase_Factory(coroutineDispatchersProvider, fetchAndSaveMasterAccountUseCaseProvider, getMasterTokenByCodeRequestProvider, masterCredentialsProviderProvider);
    }

    public static AuthorizeByCodeUseCase newInstance(CoroutineScopes coroutineDispatchers, FetchAndSaveMasterAccountUseCase fetchAndSaveMasterAccountUseCase, GetMasterTokenByCodeRequest getMasterTokenByCodeRequest, MasterCredentialsProvider masterCredentialsProvider) {
        return new AuthorizeByCodeUseCase(coroutineDispatchers, fetchAndSaveMasterAccountUseCase, getMasterTokenByCodeRequest, masterCredentialsProvider);
    }

    @Override
    public AuthorizeByCodeUseCase get() {
        // Each provider is asked once per call; whether the parts are shared depends on how those
        // providers are scoped.
        return newInstance(coroutineDispatchersProvider.get(), fetchAndSaveMasterAccountUseCaseProvider.get(), getMasterTokenByCodeRequestProvider.get(), masterCredentialsProviderProvider.get());
    }
}
