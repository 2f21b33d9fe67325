package unnamed;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.announcing.AccountsAnnouncer;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Module-provider factory of PassportCoreModule.provideAccountsUpdater: the built updater writes
 * the accounts database of the database helper and announces through the accounts' changes
 * announcer. The graph's call passes the account-manager helper, the event reporter, the
 * master-token revoker and the token-action reporter too (the other version's updater).
 */
public final class AccountsUpdaterFactory implements Factory<AccountsUpdater> {
  private final PassportCoreModule module;
  private final Provider<AccountDatabaseHelper> databaseHelperProvider;
  private final Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider;

  public AccountsUpdaterFactory(PassportCoreModule module, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider) {
    this.module = module;
    this.databaseHelperProvider = databaseHelperProvider;
    this.accountsChangesAnnouncerProvider = accountsChangesAnnouncerProvider;
  }

  @Override
  public AccountsUpdater get() {
    return provideAccountsUpdater(module, databaseHelperProvider.get(), accountsChangesAnnouncerProvider);
  }

  public static AccountsUpdaterFactory create(PassportCoreModule module, Provider<AccountDatabaseHelper> databaseHelperProvider, Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider) {
    return new AccountsUpdaterFactory(module, databaseHelperProvider, accountsChangesAnnouncerProvider);
  }

  public static AccountsUpdater provideAccountsUpdater(PassportCoreModule module, AccountDatabaseHelper databaseHelper, Provider<AccountsAnnouncer> accountsChangesAnnouncerProvider) {
    return Preconditions.checkNotNullFromProvides(module.provideAccountsUpdater(databaseHelper, accountsChangesAnnouncerProvider));
  }
}
