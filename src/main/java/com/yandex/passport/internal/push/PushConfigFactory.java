package com.yandex.passport.internal.push;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.features.PushResubscribeFeature;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a PushConfig, which PushMessengerFactory and PushControllerFactory take, from a Clock and
 * a PushResubscribeFeature.
 */
public final class PushConfigFactory implements Factory<PushConfig> {

  /**
   * commonConfig holds a Clock, and featureFlags holds a PushResubscribeFeature.
   */
  public final Provider<Clock> commonConfig;

  public final Provider<PushResubscribeFeature> featureFlags;

  public PushConfigFactory(Provider<Clock> commonConfig, Provider<PushResubscribeFeature> featureFlags) {
    this.commonConfig = commonConfig;
    this.featureFlags = featureFlags;
  }

  public static PushConfigFactory create(Provider<Clock> commonConfig, Provider<PushResubscribeFeature> featureFlags
  ) {
    return new PushConfigFactory(commonConfig, featureFlags);
  }

  public static PushConfig newInstance(Clock commonConfig,
      PushResubscribeFeature featureFlags) {
    return new PushConfig(commonConfig, featureFlags);
  }

  @Override
  public PushConfig get() {
    return newInstance(commonConfig.get(), featureFlags.get());
  }
}
