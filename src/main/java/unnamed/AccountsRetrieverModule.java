/*
 * Adapts PassportCoreModule.provideAccountsRetriever to a Factory. get reads the AccountsRetriever
 * and SsoVersionMigrator providers on each call and lets the module turn them into an
 * ImmediateAccountProvider. That is the type AcceptDeviceAuthorizationPerformer and
 * AccountSynchronizerFactory take.
 */
package unnamed;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import com.yandex.passport.internal.helper.SsoVersionMigrator;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the accounts retriever the graph hands out (ImmediateAccountProvider: the bootstrap helper's migration, then the accounts) through PassportCoreModule.provideAccountsRetriever.
 */
public final class AccountsRetrieverModule implements Factory<ImmediateAccountProvider> {
  /**
   * The module is held as an instance, not through a provider, because provideAccountsRetriever is
   * called on that instance.
   */
  private final PassportCoreModule module;
  private final Provider<AccountsRetriever> immediateAccountsRetrieverProvider;
  private final Provider<SsoVersionMigrator> bootstrapHelperProvider;

  public AccountsRetrieverModule(PassportCoreModule module, Provider<AccountsRetriever> immediateAccountsRetrieverProvider, Provider<SsoVersionMigrator> bootstrapHelperProvider) {
    this.module = module;
    this.immediateAccountsRetrieverProvider = immediateAccountsRetrieverProvider;
    this.bootstrapHelperProvider = bootstrapHelperProvider;
  }

  @Override
  public ImmediateAccountProvider get() {
    // Whether each call returns a new object is up to the module's method, since this factory
    // keeps no result of its own.
    return provideAccountsRetriever(module, immediateAccountsRetrieverProvider.get(), bootstrapHelperProvider.get());
  }

  public static AccountsRetrieverModule create(PassportCoreModule module, Provider<AccountsRetriever> immediateAccountsRetrieverProvider, Provider<SsoVersionMigrator> bootstrapHelperProvider) {
    return new AccountsRetrieverModule(module, immediateAccountsRetrieverProvider, bootstrapHelperProvider);
  }

  /**
   * A static form that takes resolved values, so the module method can be called without
   * providers.
   */
  public static ImmediateAccountProvider provideAccountsRetriever(PassportCoreModule module, AccountsRetriever immediateAccountsRetriever, SsoVersionMigrator bootstrapHelper) {
    return module.provideAccountsRetriever(immediateAccountsRetriever, bootstrapHelper);
  }
}
