/*
 * Factory that builds a GreatAgainPushSubscriptionManager from seven providers: properties, a
 * PushSubscriber2 (the type PushControllerFactory builds), the immediate account provider, the
 * push subscription DAO, a HashEncoder, a NotificationsEnabledChecker and a MasterAccountHolder.
 * The checker is the type PushStateHolderFactory builds, and the holder is the type
 * PassportProviderFactory takes as accountSettings. The constructor and create() only keep
 * references, and get() resolves all seven and passes them through newInstance() in field order.
 */
package com.yandex.passport.internal.push;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.util.HashEncoder;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushNotifierFactory implements Factory<GreatAgainPushSubscriptionManager> {

  /**
   * PassportProperties provider, first in every argument list.
   */
  public final Provider<PassportProperties> propertiesProvider;

  /**
   * pushSubscriber holds a PushSubscriber2, a different type from the PushSubscriber used by the
   * other push factories.
   */
  public final Provider<PushSubscriber2> pushSubscriber;

  /**
   * ImmediateAccountProvider provider; PushChannelFactory and PushSubscriberFactory take the same
   * type.
   */
  public final Provider<ImmediateAccountProvider> accountsRetriever;

  public final Provider<PushSubscriptionDao> pushSubscriptionsDao;

  /**
   * hashEncoder holds the HashEncoder of the stored token hashes.
   */
  public final Provider<HashEncoder> hashEncoder;

  /**
   * Holds a NotificationsEnabledChecker provider, the type PushStateHolderFactory builds.
   */
  public final Provider<NotificationsEnabledChecker> pushAvailabilityDetector;

  /**
   * MasterAccountHolder provider, last in every argument list.
   */
  public final Provider<MasterAccountHolder> currentAccountManager;

  public PushNotifierFactory(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber2> pushSubscriber,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<PushSubscriptionDao> pushSubscriptionsDao,
      Provider<HashEncoder> hashEncoder,
      Provider<NotificationsEnabledChecker> pushAvailabilityDetector,
      Provider<MasterAccountHolder> currentAccountManager
  ) {
    this.propertiesProvider = propertiesProvider;
    this.pushSubscriber = pushSubscriber;
    this.accountsRetriever = accountsRetriever;
    this.pushSubscriptionsDao = pushSubscriptionsDao;
    this.hashEncoder = hashEncoder;
    this.pushAvailabilityDetector = pushAvailabilityDetector;
    this.currentAccountManager = currentAccountManager;
  }

  /**
   * Static shortcut that forwards to the constructor, where the seven providers must stay in field
   * order.
   */
  public static PushNotifierFactory create(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber2> pushSubscriber,
      Provider<ImmediateAccountProvider> accountsRetriever,
      Provider<PushSubscriptionDao> pushSubscriptionsDao,
      Provider<HashEncoder> hashEncoder,
      Provider<NotificationsEnabledChecker> pushAvailabilityDetector,
      Provider<MasterAccountHolder> currentAccountManager
  ) {
    return new PushNotifierFactory(propertiesProvider, pushSubscriber, accountsRetriever, pushSubscriptionsDao, hashEncoder, pushAvailabilityDetector, currentAccountManager);
  }

  public static GreatAgainPushSubscriptionManager newInstance(
      PassportProperties properties,
      PushSubscriber2 pushSubscriber,
      ImmediateAccountProvider accountsRetriever,
      PushSubscriptionDao pushSubscriptionsDao,
      HashEncoder hashEncoder,
      NotificationsEnabledChecker pushAvailabilityDetector,
      MasterAccountHolder currentAccountManager
  ) {
    // Positional hand-off to the manager constructor, with no null check on any argument.
    return new GreatAgainPushSubscriptionManager(properties, pushSubscriber, accountsRetriever, pushSubscriptionsDao, hashEncoder, pushAvailabilityDetector, currentAccountManager);
  }

  /**
   * Resolves seven providers and builds a new manager per call; nothing is kept between calls.
   */
  @Override
  public GreatAgainPushSubscriptionManager get() {
    return newInstance(propertiesProvider.get(), pushSubscriber.get(), accountsRetriever.get(), pushSubscriptionsDao.get(), hashEncoder.get(), pushAvailabilityDetector.get(), currentAccountManager.get());
  }
}
