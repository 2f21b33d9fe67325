/*
 * Builds a GcmSubscriptionManager from a GcmTokenUpdater, the type PushChannelFactory builds, and
 * a PushSubscriber, the type PushMessengerFactory builds. get() resolves both providers and passes
 * the values through newInstance().
 */
package com.yandex.passport.internal.push;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushDispatcherFactory implements Factory<GcmSubscriptionManager> {

  public final Provider<GcmTokenUpdater> tokenUpdater;

  /**
   * The same PushSubscriber type that PushChannelFactory takes as gcmSubscriber.
   */
  public final Provider<PushSubscriber> gcmSubscriber;

  public PushDispatcherFactory(
      Provider<GcmTokenUpdater> tokenUpdater,
      Provider<PushSubscriber> gcmSubscriber
  ) {
    this.tokenUpdater = tokenUpdater;
    this.gcmSubscriber = gcmSubscriber;
  }

  public static PushDispatcherFactory create(
      Provider<GcmTokenUpdater> tokenUpdater,
      Provider<PushSubscriber> gcmSubscriber
  ) {
    return new PushDispatcherFactory(tokenUpdater, gcmSubscriber);
  }

  public static GcmSubscriptionManager newInstance(
      GcmTokenUpdater tokenUpdater,
      PushSubscriber gcmSubscriber
  ) {
    // Updater goes first and subscriber second, matching the field order.
    return new GcmSubscriptionManager(tokenUpdater, gcmSubscriber);
  }

  /**
   * Both providers are resolved on each call, and a new manager is returned.
   */
  @Override
  public GcmSubscriptionManager get() {
    return newInstance(tokenUpdater.get(), gcmSubscriber.get());
  }
}
