/*
 * Supplies FetchAndSaveMasterAccountUseCase. The factory keeps providers of the coroutine scopes,
 * of the UserInfoLoader that fetches the account of a master token and of the ModernAccountAdder
 * that stores it. get() pulls one of each and hands them to newInstance. The use case picks the io
 * dispatcher from the scopes itself, so the whole CoroutineScopes object is passed.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Apart from its providers the factory keeps no state, and every get() builds a new use case.
 */
public final class FetchAndSaveMasterAccountUseCaseFactory implements Factory<FetchAndSaveMasterAccountUseCase> {

    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider;
    private final Provider<ModernAccountAdder> accountsSaverProvider;

    public FetchAndSaveMasterAccountUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider, Provider<ModernAccountAdder> accountsSaverProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.fetchMasterAccountUseCaseProvider = fetchMasterAccountUseCaseProvider;
        this.accountsSaverProvider = accountsSaverProvider;
    }

    public static FetchAndSaveMasterAccountUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<UserInfoLoader> fetchMasterAccountUseCaseProvider, Provider<ModernAccountAdder> accountsSaverProvider) {
        return new FetchAndSaveMasterAccountUseCaseFactory(coroutineDispatchersProvider, fetchMasterAccountUseCaseProvider, accountsSaverProvider);
    }

    /**
     * The argument order follows the use case's constructor: scopes, loader, saver.
     */
    public static FetchAndSaveMasterAccountUseCase newInstance(CoroutineScopes coroutineDispatchers, UserInfoLoader fetchMasterAccountUseCase, ModernAccountAdder accountsSaver) {
        return new FetchAndSaveMasterAccountUseCase(coroutineDispatchers, fetchMasterAccountUseCase, accountsSaver);
    }

    @Override
    public FetchAndSaveMasterAccountUseCase get() {
        // A provider that throws stops the build before any later provider is asked.
        return newInstance(coroutineDispatchersProvider.get(), fetchMasterAccountUseCaseProvider.get(), accountsSaverProvider.get());
    }
}
