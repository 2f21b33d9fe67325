package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.properties.PassportProperties;

import le.a_2;
import uc.e_2;

/**
 * Builds the PushSubscriptionScheduler that PassportProviderFactory takes as pushRegistrar, from a
 * Context and PassportProperties.
 */
public final class PushRegistrarFactory implements e_2<PushSubscriptionScheduler> {

  public final a_2<Context> context;

  public final a_2<PassportProperties> propertiesProvider;

  public PushRegistrarFactory(
      a_2<Context> context,
      a_2<PassportProperties> propertiesProvider
  ) {
    this.context = context;
    this.propertiesProvider = propertiesProvider;
  }

  public static PushRegistrarFactory create(
      a_2<Context> context,
      a_2<PassportProperties> propertiesProvider
  ) {
    return new PushRegistrarFactory(context, propertiesProvider);
  }

  public static PushSubscriptionScheduler newInstance(
      Context context,
      PassportProperties propertiesProvider
  ) {
    return new PushSubscriptionScheduler(context, propertiesProvider);
  }

  /**
   * Both a_2 values are resolved on each call, giving a new scheduler.
   */
  @Override
  public PushSubscriptionScheduler get() {
    return newInstance(context.get(), propertiesProvider.get());
  }
}
