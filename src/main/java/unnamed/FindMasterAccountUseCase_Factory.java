package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.usecase.MasterAccountSearchUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for the find-master-account use case, MasterAccountSearchUseCase (the account of a uid). Each get() builds a new instance.
 */
public final class FindMasterAccountUseCase_Factory implements Factory<MasterAccountSearchUseCase> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public FindMasterAccountUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    public static FindMasterAccountUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        return new FindMasterAccountUseCase_Factory(coroutineDispatchersProvider, accountsRetrieverProvider);
    }

    public static MasterAccountSearchUseCase newInstance(CoroutineScopes coroutineDispatchers, ImmediateAccountProvider accountsRetriever) {
        return new MasterAccountSearchUseCase(coroutineDispatchers, accountsRetriever);
    }

    @Override
    public MasterAccountSearchUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get());
    }
}
