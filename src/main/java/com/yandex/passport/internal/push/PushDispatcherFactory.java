package com.yandex.passport.internal.push;

import le.a_2;
import uc.e_2;

/**
 * Builds a GcmSubscriptionManager from a GcmTokenUpdater and a PushSubscriber. The GcmTokenUpdater
 * itself also takes a PushSubscriber.
 */
public final class PushDispatcherFactory implements e_2<GcmSubscriptionManager> {

  public final a_2<GcmTokenUpdater> pushChannel;

  public final a_2<PushSubscriber> pushMessenger;

  public PushDispatcherFactory(
      a_2<GcmTokenUpdater> pushChannel,
      a_2<PushSubscriber> pushMessenger
  ) {
    this.pushChannel = pushChannel;
    this.pushMessenger = pushMessenger;
  }

  public static PushDispatcherFactory create(
      a_2<GcmTokenUpdater> pushChannel,
      a_2<PushSubscriber> pushMessenger
  ) {
    return new PushDispatcherFactory(pushChannel, pushMessenger);
  }

  public static GcmSubscriptionManager newInstance(
      GcmTokenUpdater pushChannel,
      PushSubscriber pushMessenger
  ) {
    return new GcmSubscriptionManager(pushChannel, pushMessenger);
  }

  /**
   * Both a_2 values are resolved on each call, and a new manager is returned.
   */
  @Override
  public GcmSubscriptionManager get() {
    return newInstance(pushChannel.get(), pushMessenger.get());
  }
}
