/*
 * Hands AccountLinkageFinder to a Dagger graph. get() reads both providers and passes their values
 * to newInstance, which makes a new finder on every call. create has the same effect as the
 * constructor, and newInstance also serves callers that already have both objects.
 */
package com.yandex.passport.internal.core.linkage;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds an AccountLinkageFinder from the two held fields.
 */
public final class AccountLinkageFinderFactory implements Factory<AccountLinkageFinder> {
  public final Provider<ImmediateAccountProvider> accountsProvider;

  public final Provider<Clock> clockProvider;

  public AccountLinkageFinderFactory(
      Provider<ImmediateAccountProvider> accountsProvider, Provider<Clock> clockProvider) {
    this.accountsProvider = accountsProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public AccountLinkageFinder get() {
    // A new finder per call. Whether it shares an account source and clock with others depends on
    // the providers.
    return newInstance(accountsProvider.get(), clockProvider.get());
  }

  public static AccountLinkageFinderFactory create(
      Provider<ImmediateAccountProvider> accountsProvider, Provider<Clock> clockProvider) {
    return new AccountLinkageFinderFactory(accountsProvider, clockProvider);
  }

  public static AccountLinkageFinder newInstance(ImmediateAccountProvider accountsProvider, Clock clock) {
    return new AccountLinkageFinder(accountsProvider, clock);
  }
}
