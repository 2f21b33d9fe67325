package com.yandex.passport.internal.push;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a GcmSubscriptionManager from a GcmTokenUpdater and a PushSubscriber. The GcmTokenUpdater
 * itself also takes a PushSubscriber.
 */
public final class PushDispatcherFactory implements Factory<GcmSubscriptionManager> {

  public final Provider<GcmTokenUpdater> pushChannel;

  public final Provider<PushSubscriber> pushMessenger;

  public PushDispatcherFactory(
      Provider<GcmTokenUpdater> pushChannel,
      Provider<PushSubscriber> pushMessenger
  ) {
    this.pushChannel = pushChannel;
    this.pushMessenger = pushMessenger;
  }

  public static PushDispatcherFactory create(
      Provider<GcmTokenUpdater> pushChannel,
      Provider<PushSubscriber> pushMessenger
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
   * Both providers are resolved on each call, and a new manager is returned.
   */
  @Override
  public GcmSubscriptionManager get() {
    return newInstance(pushChannel.get(), pushMessenger.get());
  }
}
