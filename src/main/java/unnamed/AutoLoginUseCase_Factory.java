/*
 * Supplies AutoLoginUseCase to the dependency graph from nine providers. create only stores the
 * providers. get() reads all nine in the constructor's parameter order and passes them to
 * newInstance, which calls the use case's constructor directly. No instance is cached here, so any
 * sharing of one use case lies with whatever holds this factory.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.flags.FlagResolverChain;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.storage.PreferenceStorage;
import com.yandex.passport.internal.usecase.GetClientTokenUseCase;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory of AutoLoginUseCase (the account an automatic sign-in picks among the candidates:
 * the last one's report, the badges' order when the badged carousel is on, the first whose client
 * token comes): each get() builds a new one.
 */
public final class AutoLoginUseCase_Factory implements Factory<AutoLoginUseCase> {
  /**
   * The field names follow newInstance's parameter names, not the provided types:
   * coroutineDispatchers carries a CoroutineScopes, and flagRepository a FlagResolverChain.
   */
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<GetClientTokenUseCase> clientTokenGettingInteractorProvider;
  private final Provider<PreferenceStorage> preferenceStorageProvider;
  private final Provider<PassportProperties> propertiesProvider;
  private final Provider<AutoLoginReporter> autoLoginReporterProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider;
  private final Provider<VisibleBadgesUseCase> badgesForAccountUseCaseProvider;
  private final Provider<FlagResolverChain> flagRepositoryProvider;

  /**
   * All nine provider types differ, so a mix-up in argument order fails to compile rather than
   * wiring the wrong dependency.
   */
  public AutoLoginUseCase_Factory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetClientTokenUseCase> clientTokenGettingInteractorProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<PassportProperties> propertiesProvider, Provider<AutoLoginReporter> autoLoginReporterProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider, Provider<VisibleBadgesUseCase> badgesForAccountUseCaseProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.clientTokenGettingInteractorProvider = clientTokenGettingInteractorProvider;
    this.preferenceStorageProvider = preferenceStorageProvider;
    this.propertiesProvider = propertiesProvider;
    this.autoLoginReporterProvider = autoLoginReporterProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.allowedBadgesUseCaseProvider = allowedBadgesUseCaseProvider;
    this.badgesForAccountUseCaseProvider = badgesForAccountUseCaseProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  /**
   * Each call reads every provider once, so every use case gets whatever each provider returns at
   * that moment. If the reporter provider is an AutoLoginReporter_Factory, each use case gets its
   * own reporter.
   */
  @Override
  public AutoLoginUseCase get() {
    return newInstance(coroutineDispatchersProvider.get(), clientTokenGettingInteractorProvider.get(), preferenceStorageProvider.get(), propertiesProvider.get(), autoLoginReporterProvider.get(), accountsRetrieverProvider.get(), allowedBadgesUseCaseProvider.get(), badgesForAccountUseCaseProvider.get(), flagRepositoryProvider.get());
  }

  /**
   * The factory keeps no state beyond the providers, so one factory can serve any number of get()
   * calls.
   */
  public static AutoLoginUseCase_Factory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<GetClientTokenUseCase> clientTokenGettingInteractorProvider, Provider<PreferenceStorage> preferenceStorageProvider, Provider<PassportProperties> propertiesProvider, Provider<AutoLoginReporter> autoLoginReporterProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<GetAllowedBadgesUseCase> allowedBadgesUseCaseProvider, Provider<VisibleBadgesUseCase> badgesForAccountUseCaseProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
    return new AutoLoginUseCase_Factory(coroutineDispatchersProvider, clientTokenGettingInteractorProvider, preferenceStorageProvider, propertiesProvider, autoLoginReporterProvider, accountsRetrieverProvider, allowedBadgesUseCaseProvider, badgesForAccountUseCaseProvider, flagRepositoryProvider);
  }

  /**
   * The argument order must match AutoLoginUseCase's constructor exactly. Adding a dependency
   * means adding a provider field, a constructor parameter, and an argument here and in get(), all
   * in the same position.
   */
  public static AutoLoginUseCase newInstance(CoroutineScopes coroutineDispatchers, GetClientTokenUseCase clientTokenGettingInteractor, PreferenceStorage preferenceStorage, PassportProperties properties, AutoLoginReporter autoLoginReporter, ImmediateAccountProvider accountsRetriever, GetAllowedBadgesUseCase allowedBadgesUseCase, VisibleBadgesUseCase badgesForAccountUseCase, FlagResolverChain flagRepository) {
    return new AutoLoginUseCase(coroutineDispatchers, clientTokenGettingInteractor, preferenceStorage, properties, autoLoginReporter, accountsRetriever, allowedBadgesUseCase, badgesForAccountUseCase, flagRepository);
  }
}
