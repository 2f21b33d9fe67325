package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.usecase.LoadAccountsUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider for LoadAccountsUseCase. Each get() builds a new instance.
 */
public final class LoadAccountsUseCaseFactory implements Factory<LoadAccountsUseCase> {
    private final Provider<CoroutineScopes> coroutineDispatchersProvider;
    private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

    public LoadAccountsUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        this.coroutineDispatchersProvider = coroutineDispatchersProvider;
        this.accountsRetrieverProvider = accountsRetrieverProvider;
    }

    public static LoadAccountsUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider) {
        return new LoadAccountsUseCaseFactory(coroutineDispatchersProvider, accountsRetrieverProvider);
    }

    public static LoadAccountsUseCase newInstance(CoroutineScopes coroutineDispatchers, ImmediateAccountProvider accountsRetriever) {
        return new LoadAccountsUseCase(coroutineDispatchers, accountsRetriever);
    }

    @Override
    public LoadAccountsUseCase get() {
        return newInstance(coroutineDispatchersProvider.get(), accountsRetrieverProvider.get());
    }
}
