/*
 * Factory that builds a PushSubscriber, the type PushChannelFactory and PushDispatcherFactory
 * take. It uses the push subscription DAO, the accounts updater, PassportEnvironmentClients and a
 * PushConfig. Only get() resolves the providers, while the constructor and create() store them.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushMessengerFactory implements Factory<PushSubscriber> {

  public final Provider<PushSubscriptionDao> pushSubscriptionsDao;

  public final Provider<AccountsUpdater> accountsUpdater;

  /**
   * Holds PassportEnvironmentClients, the same type PassportProviderFactory takes as apiClient.
   */
  public final Provider<PassportEnvironmentClients> clientChooser;

  /**
   * Holds a PushConfig provider, the type PushConfigFactory builds, passed last.
   */
  public final Provider<PushConfig> timeDispatcher;

  public PushMessengerFactory(
      Provider<PushSubscriptionDao> pushSubscriptionsDao,
      Provider<AccountsUpdater> accountsUpdater,
      Provider<PassportEnvironmentClients> clientChooser,
      Provider<PushConfig> timeDispatcher
  ) {
    this.pushSubscriptionsDao = pushSubscriptionsDao;
    this.accountsUpdater = accountsUpdater;
    this.clientChooser = clientChooser;
    this.timeDispatcher = timeDispatcher;
  }

  public static PushMessengerFactory create(
      Provider<PushSubscriptionDao> pushSubscriptionsDao,
      Provider<AccountsUpdater> accountsUpdater,
      Provider<PassportEnvironmentClients> clientChooser,
      Provider<PushConfig> timeDispatcher
  ) {
    return new PushMessengerFactory(pushSubscriptionsDao, accountsUpdater, clientChooser, timeDispatcher);
  }

  public static PushSubscriber newInstance(
      PushSubscriptionDao pushSubscriptionsDao,
      AccountsUpdater accountsUpdater,
      PassportEnvironmentClients clientChooser,
      PushConfig timeDispatcher
  ) {
    // Values go to the PushSubscriber constructor in field order, and any null passes through
    // unchecked.
    return new PushSubscriber(pushSubscriptionsDao, accountsUpdater, clientChooser, timeDispatcher);
  }

  /**
   * Resolves all four providers and constructs a new PushSubscriber on every call; nothing is
   * cached.
   */
  @Override
  public PushSubscriber get() {
    return newInstance(pushSubscriptionsDao.get(), accountsUpdater.get(), clientChooser.get(), timeDispatcher.get());
  }
}
