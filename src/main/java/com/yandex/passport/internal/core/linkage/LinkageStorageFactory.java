/*
 * Provides LinkageUpdater objects for the graph. Each get() wraps the AccountsUpdater from the
 * provider in a new LinkageUpdater, and create and newInstance offer the same construction without
 * and with a ready updater.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LinkageStorageFactory implements Factory<LinkageUpdater> {
  public final Provider<AccountsUpdater> accountsUpdaterProvider;

  public LinkageStorageFactory(Provider<AccountsUpdater> accountsUpdaterProvider) {
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  @Override
  public LinkageUpdater get() {
    return newInstance(accountsUpdaterProvider.get());
  }

  public static LinkageStorageFactory create(Provider<AccountsUpdater> accountsUpdaterProvider) {
    return new LinkageStorageFactory(accountsUpdaterProvider);
  }

  public static LinkageUpdater newInstance(AccountsUpdater accountsUpdater) {
    return new LinkageUpdater(accountsUpdater);
  }
}
