package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a PushSubscriber from a PushSubscriptionDao, AccountsUpdater, PassportEnvironmentClients
 * and PushConfig. PushChannelFactory and PushDispatcherFactory both take a PushSubscriber.
 */
public final class PushMessengerFactory implements Factory<PushSubscriber> {

  public final Provider<PushSubscriptionDao> messageDao;

  public final Provider<AccountsUpdater> accountsSynchronizer;

  public final Provider<PassportEnvironmentClients> apiClient;

  public final Provider<PushConfig> pushConfig;

  public PushMessengerFactory(
      Provider<PushSubscriptionDao> messageDao,
      Provider<AccountsUpdater> accountsSynchronizer,
      Provider<PassportEnvironmentClients> apiClient,
      Provider<PushConfig> pushConfig
  ) {
    this.messageDao = messageDao;
    this.accountsSynchronizer = accountsSynchronizer;
    this.apiClient = apiClient;
    this.pushConfig = pushConfig;
  }

  public static PushMessengerFactory create(
      Provider<PushSubscriptionDao> messageDao,
      Provider<AccountsUpdater> accountsSynchronizer,
      Provider<PassportEnvironmentClients> apiClient,
      Provider<PushConfig> pushConfig
  ) {
    return new PushMessengerFactory(messageDao, accountsSynchronizer, apiClient, pushConfig);
  }

  /**
   * Arguments go to the PushSubscriber constructor in this order.
   */
  public static PushSubscriber newInstance(
      PushSubscriptionDao messageDao,
      AccountsUpdater accountsSynchronizer,
      PassportEnvironmentClients apiClient,
      PushConfig pushConfig
  ) {
    return new PushSubscriber(messageDao, accountsSynchronizer, apiClient, pushConfig);
  }

  /**
   * Resolves all four providers and constructs a new PushSubscriber on every call; nothing is
   * cached.
   */
  @Override
  public PushSubscriber get() {
    return newInstance(messageDao.get(), accountsSynchronizer.get(), apiClient.get(), pushConfig.get());
  }
}
