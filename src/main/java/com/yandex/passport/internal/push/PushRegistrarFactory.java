package com.yandex.passport.internal.push;

import android.content.Context;

import com.yandex.passport.internal.properties.PassportProperties;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds the PushSubscriptionScheduler that PassportProviderFactory takes as pushRegistrar, from a
 * Context and PassportProperties.
 */
public final class PushRegistrarFactory implements Factory<PushSubscriptionScheduler> {

  public final Provider<Context> context;

  public final Provider<PassportProperties> propertiesProvider;

  public PushRegistrarFactory(
      Provider<Context> context,
      Provider<PassportProperties> propertiesProvider
  ) {
    this.context = context;
    this.propertiesProvider = propertiesProvider;
  }

  public static PushRegistrarFactory create(
      Provider<Context> context,
      Provider<PassportProperties> propertiesProvider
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
