/*
 * create only stores three providers. get reads one value from each, and newInstance passes them
 * to the AuthorizeByMasterTokenForMailishUseCase constructor in that order. The mailish sign-in
 * gets its account loader, its account store and its coroutine scopes this way.
 */
package unnamed;

import dagger.internal.Factory;
import javax.inject.Provider;
import com.yandex.passport.common.coroutine.CoroutineScopes;

/**
 * Dagger factory of AuthorizeByMasterTokenForMailishUseCase: each get() builds a new one from the providers.
 */
public final class AuthorizeByMasterTokenForMailishUseCase_Factory implements Factory<AuthorizeByMasterTokenForMailishUseCase> {
    /**
     * Supplies the coroutine scopes; the use case runs on their io dispatcher.
     */
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    /**
     * Supplies the loader that fetches the info of the master token's account.
     */
    private final Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider;
    /**
     * Supplies the adder that stores the loaded account together with the source of the sign-in.
     */
    private final Provider<ModernAccountAdder> accountsSaverProvider;

    public AuthorizeByMasterTokenForMailishUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider, Provider<ModernAccountAdder> accountsSaverProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.fetchMasterAccountUseCaseProvider = fetchMasterAccountUseCaseProvider;
        this.accountsSaverProvider = accountsSaverProvider;
    }

    public static AuthorizeByMasterTokenForMailishUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider, Provider<ModernAccountAdder> accountsSaverProvider) {
        return new AuthorizeByMasterTokenForMailishUseCase_Factory(coroutineDispatchersProvider, fetchMasterAccountUseCaseProvider, accountsSaverProvider);
    }

    @Override
    public AuthorizeByMasterTokenForMailishUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), fetchMasterAccountUseCaseProvider.get(), accountsSaverProvider.get());
    }

    /**
     * Builds the use case straight from ready dependencies, without going through the providers.
     */
    public static AuthorizeByMasterTokenForMailishUseCase newInstance(CoroutineScopes coroutineDispatchers, UserInfoLoader fetchMasterAccountUseCase, ModernAccountAdder accountsSaver) {
        return new AuthorizeByMasterTokenForMailishUseCase(coroutineDispatchers, fetchMasterAccountUseCase, accountsSaver);
    }
}
