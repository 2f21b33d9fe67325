package com.yandex.passport.internal.push;

import com.yandex.passport.internal.core.accounts.AccountsUpdater;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.network.client.PassportEnvironmentClients;

import le.a_2;
import uc.e_2;

/**
 * Builds a PushSubscriber from a PushSubscriptionDao, AccountsUpdater, PassportEnvironmentClients
 * and PushConfig. PushChannelFactory and PushDispatcherFactory both take a PushSubscriber.
 */
public final class PushMessengerFactory implements e_2<PushSubscriber> {

  public final a_2<PushSubscriptionDao> messageDao;

  public final a_2<AccountsUpdater> accountsSynchronizer;

  public final a_2<PassportEnvironmentClients> apiClient;

  public final a_2<PushConfig> pushConfig;

  public PushMessengerFactory(
      a_2<PushSubscriptionDao> messageDao,
      a_2<AccountsUpdater> accountsSynchronizer,
      a_2<PassportEnvironmentClients> apiClient,
      a_2<PushConfig> pushConfig
  ) {
    this.messageDao = messageDao;
    this.accountsSynchronizer = accountsSynchronizer;
    this.apiClient = apiClient;
    this.pushConfig = pushConfig;
  }

  public static PushMessengerFactory create(
      a_2<PushSubscriptionDao> messageDao,
      a_2<AccountsUpdater> accountsSynchronizer,
      a_2<PassportEnvironmentClients> apiClient,
      a_2<PushConfig> pushConfig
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
   * Resolves all four a_2 values and constructs a new PushSubscriber on every call; nothing is
   * cached.
   */
  @Override
  public PushSubscriber get() {
    return newInstance(messageDao.get(), accountsSynchronizer.get(), apiClient.get(), pushConfig.get());
  }
}
