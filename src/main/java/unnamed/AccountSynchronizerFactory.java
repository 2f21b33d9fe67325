/*
 * Supplies AccountSynchronizer to the dependency graph through four providers. The constructor and
 * create store them unresolved. get reads each one per call and hands the values to newInstance,
 * which calls the AccountSynchronizer constructor in the same order.
 */
package unnamed;

import com.yandex.passport.internal.analytics.AccountEventReporter;
import com.yandex.passport.internal.core.accounts.AccountSynchronizer;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.core.accounts.ModernAccountRefresher;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of AccountSynchronizer (the process graph's accountSynchronizerProvider): the account
 * refresher, the corrupted-account repairer, the accounts retriever and the sync reporter; the
 * graph's context, account-manager helper and linkage refresher are not taken: the
 * synchronizer uses none of them (the linkage refresher is out of the build).
 */
public final class AccountSynchronizerFactory implements Factory<AccountSynchronizer> {
  /**
   * The accounts retriever is typed as ImmediateAccountProvider, the type that
   * AccountsRetrieverModule provides, rather than the concrete AccountsRetriever that some other
   * factories here take.
   */
  private final Provider<ModernAccountRefresher> modernAccountRefresherProvider;
  private final Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider;
  private final Provider<ImmediateAccountProvider> accountsRetrieverProvider;
  private final Provider<AccountEventReporter> syncReporterProvider;

  /**
   * Holding providers instead of values defers resolving each dependency until get is called.
   */
  public AccountSynchronizerFactory(Provider<ModernAccountRefresher> modernAccountRefresherProvider, Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<AccountEventReporter> syncReporterProvider) {
    this.modernAccountRefresherProvider = modernAccountRefresherProvider;
    this.corruptedAccountRepairerProvider = corruptedAccountRepairerProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.syncReporterProvider = syncReporterProvider;
  }

  @Override
  public AccountSynchronizer get() {
    // Builds a new synchronizer per call. The providers are read left to right, so a provider that
    // throws stops the build before the later ones are read.
    return newInstance(modernAccountRefresherProvider.get(), corruptedAccountRepairerProvider.get(), accountsRetrieverProvider.get(), syncReporterProvider.get());
  }

  public static AccountSynchronizerFactory create(Provider<ModernAccountRefresher> modernAccountRefresherProvider, Provider<CorruptedAccountRepairer> corruptedAccountRepairerProvider, Provider<ImmediateAccountProvider> accountsRetrieverProvider, Provider<AccountEventReporter> syncReporterProvider) {
    return new AccountSynchronizerFactory(modernAccountRefresherProvider, corruptedAccountRepairerProvider, accountsRetrieverProvider, syncReporterProvider);
  }

  /**
   * Builds directly from resolved values, without going through the providers.
   */
  public static AccountSynchronizer newInstance(ModernAccountRefresher modernAccountRefresher, CorruptedAccountRepairer corruptedAccountRepairer, ImmediateAccountProvider accountsRetriever, AccountEventReporter syncReporter) {
    return new AccountSynchronizer(modernAccountRefresher, corruptedAccountRepairer, accountsRetriever, syncReporter);
  }
}
