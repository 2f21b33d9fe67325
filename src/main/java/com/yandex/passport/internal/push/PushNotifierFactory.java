package com.yandex.passport.internal.push;

import com.yandex.passport.internal.account.MasterAccountHolder;
import com.yandex.passport.internal.core.accounts.ImmediateAccountProvider;
import com.yandex.passport.internal.dao.PushSubscriptionDao;
import com.yandex.passport.internal.properties.PassportProperties;
import com.yandex.passport.internal.util.DigestUtils;

import le.a_2;
import uc.e_2;

/**
 * Builds a GreatAgainPushSubscriptionManager. It takes the PushSubscriber2 that
 * PushControllerFactory builds and the NotificationsEnabledChecker that PushStateHolderFactory
 * builds.
 */
public final class PushNotifierFactory implements e_2<GreatAgainPushSubscriptionManager> {

  public final a_2<PassportProperties> propertiesProvider;

  /**
   * pushController holds a PushSubscriber2, a different type from the PushSubscriber used by the
   * other push factories.
   */
  public final a_2<PushSubscriber2> pushController;

  public final a_2<ImmediateAccountProvider> accountsManager;

  public final a_2<PushSubscriptionDao> messageDao;

  /**
   * timeProvider holds a DigestUtils, not a clock; PushControllerFactory takes the same type.
   */
  public final a_2<DigestUtils> timeProvider;

  public final a_2<NotificationsEnabledChecker> pushStateHolder;

  public final a_2<MasterAccountHolder> accountSettings;

  public PushNotifierFactory(
      a_2<PassportProperties> propertiesProvider,
      a_2<PushSubscriber2> pushController,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<PushSubscriptionDao> messageDao,
      a_2<DigestUtils> timeProvider,
      a_2<NotificationsEnabledChecker> pushStateHolder,
      a_2<MasterAccountHolder> accountSettings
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
      a_2<PassportProperties> propertiesProvider,
      a_2<PushSubscriber2> pushController,
      a_2<ImmediateAccountProvider> accountsManager,
      a_2<PushSubscriptionDao> messageDao,
      a_2<DigestUtils> timeProvider,
      a_2<NotificationsEnabledChecker> pushStateHolder,
      a_2<MasterAccountHolder> accountSettings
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
      DigestUtils timeProvider,
      NotificationsEnabledChecker pushStateHolder,
      MasterAccountHolder accountSettings
  ) {
    return new GreatAgainPushSubscriptionManager(propertiesProvider, pushController, accountsManager, messageDao, timeProvider, pushStateHolder, accountSettings);
  }

  /**
   * Resolves seven a_2 values and builds a new manager per call; nothing is kept between calls.
   */
  @Override
  public GreatAgainPushSubscriptionManager get() {
    return newInstance(propertiesProvider.get(), pushController.get(), accountsManager.get(), messageDao.get(), timeProvider.get(), pushStateHolder.get(), accountSettings.get());
  }
}
