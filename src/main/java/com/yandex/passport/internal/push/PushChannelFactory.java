package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.properties.PassportProperties;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a GcmTokenUpdater, which takes the PushSubscriber type PushMessengerFactory builds.
 * PushDispatcherFactory in turn takes this GcmTokenUpdater together with a PushSubscriber.
 */
public final class PushChannelFactory implements Factory<GcmTokenUpdater> {

  public final Provider<PassportProperties> propertiesProvider;

  public final Provider<PushSubscriber> pushMessenger;

  public final Provider<ImmediateAccountProvider> accountsManager;

  public final Provider<PushSubscriptionDao> messageDao;

  /**
   * Named for dispatchers but holds a CoroutineScopes; the type decides what is passed.
   */
  public final Provider<CoroutineScopes> coroutineDispatchers;

  public PushChannelFactory(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber> pushMessenger,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<PushSubscriptionDao> messageDao,
      Provider<CoroutineScopes> coroutineDispatchers
  ) {
    this.propertiesProvider = propertiesProvider;
    this.pushMessenger = pushMessenger;
    this.accountsManager = accountsManager;
    this.messageDao = messageDao;
    this.coroutineDispatchers = coroutineDispatchers;
  }

  public static PushChannelFactory create(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber> pushMessenger,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<PushSubscriptionDao> messageDao,
      Provider<CoroutineScopes> coroutineDispatchers
  ) {
    return new PushChannelFactory(propertiesProvider, pushMessenger, accountsManager, messageDao, coroutineDispatchers);
  }

  /**
   * Takes already resolved objects and skips the providers.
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
   * Each call resolves the five providers in field order and returns a new GcmTokenUpdater.
   */
  @Override
  public GcmTokenUpdater get() {
    return newInstance(propertiesProvider.get(), pushMessenger.get(), accountsManager.get(), messageDao.get(), coroutineDispatchers.get());
  }
}
