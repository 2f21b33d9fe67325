package com.yandex.passport.internal.push;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.features.PushResubscribeFeature;

import le.a_2;
import uc.e_2;

/**
 * Builds a PushConfig, which PushMessengerFactory and PushControllerFactory take, from a Clock and
 * a PushResubscribeFeature.
 */
public final class PushConfigFactory implements e_2<PushConfig> {

  /**
   * commonConfig holds a Clock, and featureFlags holds a PushResubscribeFeature.
   */
  public final a_2<Clock> commonConfig;

  public final a_2<PushResubscribeFeature> featureFlags;

  public PushConfigFactory(a_2<Clock> commonConfig, a_2<PushResubscribeFeature> featureFlags) {
    this.commonConfig = commonConfig;
    this.featureFlags = featureFlags;
  }

  public static PushConfigFactory create(a_2<Clock> commonConfig, a_2<PushResubscribeFeature> featureFlags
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
