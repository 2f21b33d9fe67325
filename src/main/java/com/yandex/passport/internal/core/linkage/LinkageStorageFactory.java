package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;

/**
 * Produces a LinkageUpdater wrapping the AccountsUpdater read from the held field, a new one on
 * every get().
 */
public final class LinkageStorageFactory implements uc.e_2<LinkageUpdater> {
  public final le.a_2<AccountsUpdater> accountsUpdaterProvider;

  public LinkageStorageFactory(le.a_2<AccountsUpdater> accountsUpdaterProvider) {
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  @Override
  public LinkageUpdater get() {
    return newInstance(accountsUpdaterProvider.get());
  }

  public static LinkageStorageFactory create(le.a_2<AccountsUpdater> accountsUpdaterProvider) {
    return new LinkageStorageFactory(accountsUpdaterProvider);
  }

  public static LinkageUpdater newInstance(AccountsUpdater accountsUpdater) {
    return new LinkageUpdater(accountsUpdater);
  }
}
