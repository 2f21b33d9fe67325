/*
 * Dagger factory that turns four providers into an AccountCreateUseCase. get() asks each provider
 * for its current instance, in constructor order, and hands them to newInstance, which calls the
 * use case's constructor.
 */
package unnamed;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provider of the use case that stores the account of a sign-in result (AccountCreateUseCase) over
 * the dispatchers, the accounts saver, the database helper and the token action reporter; each
 * get() builds a new one.
 */
public final class ProcessAuthorizationResultUseCaseFactory implements Factory<AccountCreateUseCase> {
  private final Provider<CoroutineScopes> coroutineDispatchersProvider;
  private final Provider<ModernAccountAdder> accountsSaverProvider;
  private final Provider<AccountDatabaseHelper> databaseHelperProvider;
  private final Provider<TokenActionReporter> tokenActionReporterProvider;

  /**
   * The providers are only stored here. None is asked until get() runs, so building the factory
   * touches no dependency.
   */
  public ProcessAuthorizationResultUseCaseFactory(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ModernAccountAdder> accountsSaverProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
    this.coroutineDispatchersProvider = coroutineDispatchersProvider;
    this.accountsSaverProvider = accountsSaverProvider;
    this.databaseHelperProvider = databaseHelperProvider;
    this.tokenActionReporterProvider = tokenActionReporterProvider;
  }

  @Override
  public AccountCreateUseCase get() {
    return newInstance(coroutineDispatchersProvider.get(), accountsSaverProvider.get(), databaseHelperProvider.get(), tokenActionReporterProvider.get());
  }

  /**
   * Static entry that does the same as the constructor.
   */
  public static ProcessAuthorizationResultUseCaseFactory create(Provider<CoroutineScopes> coroutineDispatchersProvider, Provider<ModernAccountAdder> accountsSaverProvider, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<TokenActionReporter> tokenActionReporterProvider) {
    return new ProcessAuthorizationResultUseCaseFactory(coroutineDispatchersProvider, accountsSaverProvider, databaseHelperProvider, tokenActionReporterProvider);
  }

  /**
   * Builds the use case from instances already in hand and skips the providers. The arguments keep
   * the use case constructor's order: dispatchers, accounts saver, database helper, reporter.
   */
  public static AccountCreateUseCase newInstance(CoroutineScopes coroutineDispatchers, ModernAccountAdder accountsSaver, AccountDatabaseHelper databaseHelper, TokenActionReporter tokenActionReporter) {
    return new AccountCreateUseCase(coroutineDispatchers, accountsSaver, databaseHelper, tokenActionReporter);
  }
}
