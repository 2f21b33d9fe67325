package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.usecase.AccountTreeUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the account carousel's sort (usecase/AccountTreeUseCase) of the login model component. The
 * flag repository the wiring hands over is not read: the tree's use case takes the dispatchers only.
 */
public final class AccountsTreeUseCaseModule implements Factory<AccountTreeUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;

  private final Provider<FlagResolverChain> flagRepositoryProvider;

  public AccountsTreeUseCaseModule(Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<FlagResolverChain> flagRepositoryProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public AccountTreeUseCase get() {
    return newInstance(coroutineDispatchersProvider.get(), flagRepositoryProvider.get());
  }

  public static AccountsTreeUseCaseModule create(Provider<CoroutineScopes> coroutineDispatchersProvider,
      Provider<FlagResolverChain> flagRepositoryProvider) {
    return new AccountsTreeUseCaseModule(coroutineDispatchersProvider, flagRepositoryProvider);
  }

  public static AccountTreeUseCase newInstance(CoroutineScopes coroutineDispatchers, FlagResolverChain flagRepository) {
    return new AccountTreeUseCase(coroutineDispatchers);
  }
}
