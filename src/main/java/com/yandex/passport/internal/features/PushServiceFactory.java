/*
 * Supplies the PushSubscriptionManager by asking the ManagerProvider singleton to choose one for a
 * given PushResubscribeFeature.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.push.PushSubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PushServiceFactory implements Factory<PushSubscriptionManager> {
  public static PushSubscriptionManager providePushService(PushResubscribeFeature feature) {
    // checkNotNullFromProvides throws NullPointerException if provideManager returns null.
    return Preconditions.checkNotNullFromProvides(PushResubscribeFeature.ManagerProvider.INSTANCE.provideManager(feature));
  }
}
