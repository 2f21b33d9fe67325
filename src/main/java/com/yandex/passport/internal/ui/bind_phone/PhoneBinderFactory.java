package com.yandex.passport.internal.ui.bind_phone;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import le.a_2;
import uc.e_2;

/**
 * Builds PhoneBinder instances from three dependency sources.
 */
public final class PhoneBinderFactory implements e_2<PhoneBinder> {
  public final a_2<PassportEnvironmentClients> clientProvider;

  public final a_2<ImmediateAccountProvider> accountsRetrieverProvider;

  public final a_2<AccountsUpdater> accountsUpdaterProvider;

  public PhoneBinderFactory(a_2<PassportEnvironmentClients> clientProvider,
      a_2<ImmediateAccountProvider> accountsRetrieverProvider,
      a_2<AccountsUpdater> accountsUpdaterProvider) {
    this.clientProvider = clientProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  /**
   * Only stores the sources; nothing is resolved until get is called.
   */
  public static PhoneBinderFactory create(a_2<PassportEnvironmentClients> clientProvider,
      a_2<ImmediateAccountProvider> accountsRetrieverProvider,
      a_2<AccountsUpdater> accountsUpdaterProvider) {
    return new PhoneBinderFactory(clientProvider, accountsRetrieverProvider, accountsUpdaterProvider);
  }

  /**
   * A plain constructor call, usable without a factory instance.
   */
  public static PhoneBinder newInstance(PassportEnvironmentClients clientProvider,
      ImmediateAccountProvider accountsRetriever, AccountsUpdater accountsUpdater) {
    return new PhoneBinder(clientProvider, accountsRetriever, accountsUpdater);
  }

  /**
   * Resolves all three dependencies on every call and returns a new PhoneBinder each time; nothing
   * is cached here.
   */
  @Override
  public PhoneBinder get() {
    return newInstance(clientProvider.get(), accountsRetrieverProvider.get(), accountsUpdaterProvider.get());
  }
}
