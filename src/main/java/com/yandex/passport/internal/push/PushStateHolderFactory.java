/*
 * Builds a NotificationsEnabledChecker, the type PushNotifierFactory takes as
 * pushAvailabilityDetector, from a Context that is resolved anew on each get().
 */
package com.yandex.passport.internal.push;

import android.content.Context;

import javax.inject.Provider;
import dagger.internal.Factory;

public final class PushStateHolderFactory implements Factory<NotificationsEnabledChecker> {

  public final Provider<Context> context;

  public PushStateHolderFactory(Provider<Context> context) {
    this.context = context;
  }

  public static PushStateHolderFactory create(Provider<Context> context) {
    return new PushStateHolderFactory(context);
  }

  /**
   * Each call wraps the given Context in a new checker, with no null check.
   */
  public static NotificationsEnabledChecker newInstance(Context context) {
    return new NotificationsEnabledChecker(context);
  }

  @Override
  public NotificationsEnabledChecker get() {
    return newInstance(context.get());
  }
}
