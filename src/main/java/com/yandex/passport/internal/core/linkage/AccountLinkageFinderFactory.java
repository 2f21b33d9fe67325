package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AccountLinkageFinder from the two held fields. The Clock field is named
 * environmentProvider, matching the finder's own "environment" field.
 */
public final class AccountLinkageFinderFactory implements Factory<AccountLinkageFinder> {
  public final Provider<ImmediateAccountProvider> accountsProvider;

  public final Provider<Clock> environmentProvider;

  public AccountLinkageFinderFactory(
      Provider<ImmediateAccountProvider> accountsProvider, Provider<Clock> environmentProvider) {
    this.accountsProvider = accountsProvider;
    this.environmentProvider = environmentProvider;
  }

  /**
   * A new finder is built on every call; this class keeps none.
   */
  @Override
  public AccountLinkageFinder get() {
    return newInstance(accountsProvider.get(), environmentProvider.get());
  }

  public static AccountLinkageFinderFactory create(
      Provider<ImmediateAccountProvider> accountsProvider, Provider<Clock> environmentProvider) {
    return new AccountLinkageFinderFactory(accountsProvider, environmentProvider);
  }

  public static AccountLinkageFinder newInstance(ImmediateAccountProvider accountsProvider, Clock environment) {
    return new AccountLinkageFinder(accountsProvider, environment);
  }
}
