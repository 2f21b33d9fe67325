package unnamed;

import com.yandex.passport.internal.core.accounts.AccountsRetriever;
import com.yandex.passport.internal.database.AccountDatabaseHelper;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the immediate accounts retriever: the accounts snapshot read from the accounts table of
 * the process's sign-in database (the built retriever reads its own database, not the system
 * account store, so of the process component's six inputs only the database helper is taken).
 */
public final class ImmediateAccountsRetrieverModule implements Factory<AccountsRetriever> {
  private final Provider<AccountDatabaseHelper> databaseHelperProvider;

  public ImmediateAccountsRetrieverModule(Provider<AccountDatabaseHelper> databaseHelperProvider) {
    this.databaseHelperProvider = databaseHelperProvider;
  }

  @Override
  public AccountsRetriever get() {
    return newInstance(databaseHelperProvider.get());
  }

  public static ImmediateAccountsRetrieverModule create(Provider<AccountDatabaseHelper> databaseHelperProvider) {
    return new ImmediateAccountsRetrieverModule(databaseHelperProvider);
  }

  public static AccountsRetriever newInstance(AccountDatabaseHelper databaseHelper) {
    return new AccountsRetriever(databaseHelper.getAccountsDatabase());
  }
}
