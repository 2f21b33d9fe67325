package unnamed;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Module-provider factory of PassportCoreModule.provideAccountsUpdater: the built updater writes
 * the accounts database of the database helper. The graph's call passes the account-manager
 * helper, the announcer, the event reporter, the master-token revoker and the token-action
 * reporter instead (the other version's updater); it takes provideDatabaseHelperProvider here.
 */
public final class AccountsUpdaterFactory implements Factory<AccountsUpdater> {
  private final PassportCoreModule module;
  private final Provider<AccountDatabaseHelper> databaseHelperProvider;

  public AccountsUpdaterFactory(PassportCoreModule module, Provider<AccountDatabaseHelper> databaseHelperProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public AccountsUpdater get() {
    return provideAccountsUpdater(module, databaseHelperProvider.get());
  }

  public static AccountsUpdaterFactory create(PassportCoreModule module, Provider<AccountDatabaseHelper> databaseHelperProvider) {
    return new AccountsUpdaterFactory(module, databaseHelperProvider);
  }

  public static AccountsUpdater provideAccountsUpdater(PassportCoreModule module, AccountDatabaseHelper databaseHelper) {
    return Preconditions.checkNotNullFromProvides(module.provideAccountsUpdater(databaseHelper));
  }
}
