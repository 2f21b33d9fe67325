package com.yandex.passport.internal.push;

import android.content.Context;

import le.a_2;
import uc.e_2;

/**
 * Builds a NotificationsEnabledChecker from a Context alone.
 */
public final class PushStateHolderFactory implements e_2<NotificationsEnabledChecker> {

  public final a_2<Context> context;

  public PushStateHolderFactory(a_2<Context> context) {
    this.context = context;
  }

  public static PushStateHolderFactory create(a_2<Context> context) {
    return new PushStateHolderFactory(context);
  }

  public static NotificationsEnabledChecker newInstance(Context context) {
    return new NotificationsEnabledChecker(context);
  }

  /**
   * Resolves the Context and returns a new checker on each call.
   */
  @Override
  public NotificationsEnabledChecker get() {
    return newInstance(context.get());
  }
}
