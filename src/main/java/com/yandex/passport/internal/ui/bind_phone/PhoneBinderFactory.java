/*
 * Builds PhoneBinder instances for dependency injection from three providers, one for each
 * constructor argument.
 */
package com.yandex.passport.internal.ui.bind_phone;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PhoneBinderFactory implements Factory<PhoneBinder> {
  public final Provider<PassportEnvironmentClients> clientProvider;

  public final Provider<ImmediateAccountProvider> accountsRetrieverProvider;

  public final Provider<AccountsUpdater> accountsUpdaterProvider;

  public PhoneBinderFactory(Provider<PassportEnvironmentClients> clientProvider,
      Provider<ImmediateAccountProvider> accountsRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider) {
    this.clientProvider = clientProvider;
    this.accountsRetrieverProvider = accountsRetrieverProvider;
    this.accountsUpdaterProvider = accountsUpdaterProvider;
  }

  /**
   * Only wraps the three providers. Nothing is resolved until get is called.
   */
  public static PhoneBinderFactory create(Provider<PassportEnvironmentClients> clientProvider,
      Provider<ImmediateAccountProvider> accountsRetrieverProvider,
      Provider<AccountsUpdater> accountsUpdaterProvider) {
    return new PhoneBinderFactory(clientProvider, accountsRetrieverProvider, accountsUpdaterProvider);
  }

  /**
   * Builds a binder directly from ready values, without any providers. The get method also uses
   * this path.
   */
  public static PhoneBinder newInstance(PassportEnvironmentClients clientProvider,
      ImmediateAccountProvider accountsRetriever, AccountsUpdater accountsUpdater) {
    return new PhoneBinder(clientProvider, accountsRetriever, accountsUpdater);
  }

  @Override
  public PhoneBinder get() {
    // Each call reads all three providers again and builds a new PhoneBinder. The binder is never
    // cached.
    return newInstance(clientProvider.get(), accountsRetrieverProvider.get(), accountsUpdaterProvider.get());
  }
}
