package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.properties.PassportProperties;

import le.a_2;
import uc.e_2;

/**
 * Builds a GcmTokenUpdater, which takes the PushSubscriber type PushMessengerFactory builds.
 * PushDispatcherFactory in turn takes this GcmTokenUpdater together with a PushSubscriber.
 */
public final class PushChannelFactory implements e_2<GcmTokenUpdater> {

  public final a_2<PassportProperties> propertiesProvider;

  public final a_2<PushSubscriber> pushMessenger;

  public final a_2<ImmediateAccountProvider> accountsManager;

  public final a_2<PushSubscriptionDao> messageDao;

  /**
   * Named for dispatchers but holds a CoroutineScopes; the type decides what is passed.
   */
  public final a_2<CoroutineScopes> coroutineDispatchers;

  public PushChannelFactory(
      a_2<PassportProperties> propertiesProvider,
      a_2<PushSubscriber> pushMessenger,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<PushSubscriptionDao> messageDao,
      a_2<CoroutineScopes> coroutineDispatchers
  ) {
    this.propertiesProvider = propertiesProvider;
    this.pushMessenger = pushMessenger;
    this.accountsManager = accountsManager;
    this.messageDao = messageDao;
    this.coroutineDispatchers = coroutineDispatchers;
  }

  public static PushChannelFactory create(
      a_2<PassportProperties> propertiesProvider,
      a_2<PushSubscriber> pushMessenger,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<PushSubscriptionDao> messageDao,
      a_2<CoroutineScopes> coroutineDispatchers
  ) {
    return new PushChannelFactory(propertiesProvider, pushMessenger, accountsManager, messageDao, coroutineDispatchers);
  }

  /**
   * Takes already resolved objects and skips the a_2 values.
   */
  public static GcmTokenUpdater newInstance(
      PassportProperties propertiesProvider,
      PushSubscriber pushMessenger,
      ImmediateAccountProvider accountsManager,
      PushSubscriptionDao messageDao,
      CoroutineScopes coroutineDispatchers
  ) {
    return new GcmTokenUpdater(propertiesProvider, pushMessenger, accountsManager, messageDao, coroutineDispatchers);
  }

  /**
   * Each call resolves the five a_2 values in field order and returns a new GcmTokenUpdater.
   */
  @Override
  public GcmTokenUpdater get() {
    return newInstance(propertiesProvider.get(), pushMessenger.get(), accountsManager.get(), messageDao.get(), coroutineDispatchers.get());
  }
}
