package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

/**
 * Builds an AccountLinker. The AccountsUpdater becomes the linker's linkageStorage, which it uses
 * to remove accounts whose tokens fail.
 */
public final class AccountLinkerFactory implements uc.e_2<AccountLinker> {
  public final le.a_2<ImmediateAccountProvider> accountsProvider;

  public final le.a_2<AccountsUpdater> linkageStorageProvider;

  public final le.a_2<PassportEnvironmentClients> apiClientProvider;

  public AccountLinkerFactory(
      le.a_2<ImmediateAccountProvider> accountsProvider,
      le.a_2<AccountsUpdater> linkageStorageProvider,
      le.a_2<PassportEnvironmentClients> apiClientProvider) {
    this.accountsProvider = accountsProvider;
    this.linkageStorageProvider = linkageStorageProvider;
    this.apiClientProvider = apiClientProvider;
  }

  /**
   * Each call builds a new linker from values read from the held fields at that moment.
   */
  @Override
  public AccountLinker get() {
    return newInstance(
        accountsProvider.get(), linkageStorageProvider.get(), apiClientProvider.get());
  }

  public static AccountLinkerFactory create(
      le.a_2<ImmediateAccountProvider> accountsProvider,
      le.a_2<AccountsUpdater> linkageStorageProvider,
      le.a_2<PassportEnvironmentClients> apiClientProvider) {
    return new AccountLinkerFactory(accountsProvider, linkageStorageProvider, apiClientProvider);
  }

  /**
   * Argument order must match the AccountLinker constructor: accounts, updater, clients.
   */
  public static AccountLinker newInstance(
      ImmediateAccountProvider accountsProvider,
      AccountsUpdater linkageStorage,
      PassportEnvironmentClients apiClient) {
    return new AccountLinker(accountsProvider, linkageStorage, apiClient);
  }
}
