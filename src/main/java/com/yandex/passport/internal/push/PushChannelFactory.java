/*
 * Factory that builds a GcmTokenUpdater from five providers: properties, a PushSubscriber, the
 * immediate account provider, the push subscription DAO and coroutine scopes. The PushSubscriber
 * is the type PushMessengerFactory builds, and the GcmTokenUpdater made here is the type
 * PushDispatcherFactory takes as tokenUpdater. The constructor and create() only store providers,
 * and get() resolves them and hands the values to newInstance().
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.common.coroutine.CoroutineScopes;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.properties.PassportProperties;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushChannelFactory implements Factory<GcmTokenUpdater> {

  public final Provider<PassportProperties> propertiesProvider;

  /**
   * Holds a PushSubscriber provider, not a PushSubscriber2.
   */
  public final Provider<PushSubscriber> gcmSubscriber;

  public final Provider<ImmediateAccountProvider> accountsRetriever;

  public final Provider<PushSubscriptionDao> pushSubscriptionsDao;

  /**
   * Holds a CoroutineScopes provider, passed last to the updater.
   */
  public final Provider<CoroutineScopes> coroutineDispatchers;

  public PushChannelFactory(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber> gcmSubscriber,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<PushSubscriptionDao> pushSubscriptionsDao,
      Provider<CoroutineScopes> coroutineDispatchers
  ) {
    this.propertiesProvider = propertiesProvider;
    this.gcmSubscriber = gcmSubscriber;
    this.accountsRetriever = accountsRetriever;
    this.pushSubscriptionsDao = pushSubscriptionsDao;
    this.coroutineDispatchers = coroutineDispatchers;
  }

  /**
   * Static shortcut to the constructor, whose argument order must match the fields.
   */
  public static PushChannelFactory create(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber> gcmSubscriber,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<PushSubscriptionDao> pushSubscriptionsDao,
      Provider<CoroutineScopes> coroutineDispatchers
  ) {
    return new PushChannelFactory(propertiesProvider, gcmSubscriber, accountsRetriever, pushSubscriptionsDao, coroutineDispatchers);
  }

  /**
   * Takes already resolved objects and skips the providers.
   */
  public static GcmTokenUpdater newInstance(
      PassportProperties properties,
      PushSubscriber gcmSubscriber,
      ImmediateAccountProvider accountsRetriever,
      PushSubscriptionDao pushSubscriptionsDao,
      CoroutineScopes coroutineDispatchers
  ) {
    // Arguments reach the GcmTokenUpdater constructor in field order, with no null checks.
    return new GcmTokenUpdater(properties, gcmSubscriber, accountsRetriever, pushSubscriptionsDao, coroutineDispatchers);
  }

  /**
   * Each call resolves the five providers in field order and returns a new GcmTokenUpdater.
   */
  @Override
  public GcmTokenUpdater get() {
    return newInstance(propertiesProvider.get(), gcmSubscriber.get(), accountsRetriever.get(), pushSubscriptionsDao.get(), coroutineDispatchers.get());
  }
}
