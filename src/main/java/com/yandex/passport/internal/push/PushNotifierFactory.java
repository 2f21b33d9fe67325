package com.yandex.passport.internal.push;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.util.HashEncoder;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a GreatAgainPushSubscriptionManager. It takes the PushSubscriber2 that
 * PushControllerFactory builds and the NotificationsEnabledChecker that PushStateHolderFactory
 * builds.
 */
public final class PushNotifierFactory implements Factory<GreatAgainPushSubscriptionManager> {

  public final Provider<PassportProperties> propertiesProvider;

  /**
   * pushController holds a PushSubscriber2, a different type from the PushSubscriber used by the
   * other push factories.
   */
  public final Provider<PushSubscriber2> pushController;

  public final Provider<ImmediateAccountProvider> accountsManager;

  public final Provider<PushSubscriptionDao> messageDao;

  /**
   * timeProvider holds the HashEncoder of the stored token hashes, not a clock.
   */
  public final Provider<HashEncoder> timeProvider;

  public final Provider<NotificationsEnabledChecker> pushStateHolder;

  public final Provider<MasterAccountHolder> accountSettings;

  public PushNotifierFactory(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber2> pushController,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<PushSubscriptionDao> messageDao,
      Provider<HashEncoder> timeProvider,
      Provider<NotificationsEnabledChecker> pushStateHolder,
      Provider<MasterAccountHolder> accountSettings
  ) {
    this.propertiesProvider = propertiesProvider;
    this.pushController = pushController;
    this.accountsManager = accountsManager;
    this.messageDao = messageDao;
    this.timeProvider = timeProvider;
    this.pushStateHolder = pushStateHolder;
    this.accountSettings = accountSettings;
  }

  public static PushNotifierFactory create(
      Provider<PassportProperties> propertiesProvider,
      Provider<PushSubscriber2> pushController,
      Provider<ImmediateAccountProvider> accountsManager,
      Provider<PushSubscriptionDao> messageDao,
      Provider<HashEncoder> timeProvider,
      Provider<NotificationsEnabledChecker> pushStateHolder,
      Provider<MasterAccountHolder> accountSettings
  ) {
    return new PushNotifierFactory(propertiesProvider, pushController, accountsManager, messageDao, timeProvider, pushStateHolder, accountSettings);
  }

  /**
   * Passes arguments to the constructor in this parameter order.
   */
  public static GreatAgainPushSubscriptionManager newInstance(
      PassportProperties propertiesProvider,
      PushSubscriber2 pushController,
      ImmediateAccountProvider accountsManager,
      PushSubscriptionDao messageDao,
      HashEncoder timeProvider,
      NotificationsEnabledChecker pushStateHolder,
      MasterAccountHolder accountSettings
  ) {
    return new GreatAgainPushSubscriptionManager(propertiesProvider, pushController, accountsManager, messageDao, timeProvider, pushStateHolder, accountSettings);
  }

  /**
   * Resolves seven providers and builds a new manager per call; nothing is kept between calls.
   */
  @Override
  public GreatAgainPushSubscriptionManager get() {
    return newInstance(propertiesProvider.get(), pushController.get(), accountsManager.get(), messageDao.get(), timeProvider.get(), pushStateHolder.get(), accountSettings.get());
  }
}
