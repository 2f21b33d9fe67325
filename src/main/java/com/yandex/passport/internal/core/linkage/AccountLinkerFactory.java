/*
 * Hands AccountLinker to a Dagger graph. get() reads all three providers in declaration order and
 * builds a new linker through newInstance. create has the same effect as the constructor.
 */
package com.yandex.passport.internal.core.linkage;

import dagger.internal.Factory;
import javax.inject.Provider;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

/**
 * Builds an AccountLinker. The AccountsUpdater becomes the linker's linkageStorage, which it uses
 * to keep the master tokens that fail as invalid.
 */
public final class AccountLinkerFactory implements Factory<AccountLinker> {
  public final Provider<ImmediateAccountProvider> accountsProvider;

  /**
   * Its value is passed as the linker's second argument, so the AccountsUpdater ends up in the
   * linker's linkageStorage field.
   */
  public final Provider<AccountsUpdater> linkageStorageProvider;

  public final Provider<PassportEnvironmentClients> apiClientProvider;

  public AccountLinkerFactory(
      Provider<ImmediateAccountProvider> accountsProvider,
      Provider<AccountsUpdater> linkageStorageProvider,
      Provider<PassportEnvironmentClients> apiClientProvider) {
    this.accountsProvider = accountsProvider;
    this.linkageStorageProvider = linkageStorageProvider;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public AccountLinker get() {
    // A new linker is built on each call. Repeated calls share the updater and clients only if the
    // providers return shared instances.
    return newInstance(
        accountsProvider.get(), linkageStorageProvider.get(), apiClientProvider.get());
  }

  public static AccountLinkerFactory create(
      Provider<ImmediateAccountProvider> accountsProvider,
      Provider<AccountsUpdater> linkageStorageProvider,
      Provider<PassportEnvironmentClients> apiClientProvider) {
    return new AccountLinkerFactory(accountsProvider, linkageStorageProvider, apiClientProvider);
  }

  public static AccountLinker newInstance(
      ImmediateAccountProvider accountsProvider,
      AccountsUpdater linkageStorage,
      PassportEnvironmentClients apiClient) {
    return new AccountLinker(accountsProvider, linkageStorage, apiClient);
  }
}
