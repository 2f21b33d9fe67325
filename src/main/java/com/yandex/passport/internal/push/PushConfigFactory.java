package com.yandex.passport.internal.push;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.flags.FlagResolverChain;

import javax.inject.Provider;
import dagger.internal.Factory;

/**
 * Builds a PushConfig, which PushMessengerFactory and PushControllerFactory take, from a Clock and
 * the flag repository (its max push subscription interval).
 */
public final class PushConfigFactory implements Factory<PushConfig> {

  /**
   * commonConfig holds a Clock, and featureFlags holds the flag repository.
   */
  public final Provider<Clock> commonConfig;

  public final Provider<FlagResolverChain> featureFlags;

  public PushConfigFactory(Provider<Clock> commonConfig, Provider<FlagResolverChain> featureFlags) {
    this.commonConfig = commonConfig;
    this.featureFlags = featureFlags;
  }

  public static PushConfigFactory create(Provider<Clock> commonConfig, Provider<FlagResolverChain> featureFlags
  ) {
    return new PushConfigFactory(commonConfig, featureFlags);
  }

  public static PushConfig newInstance(Clock commonConfig,
      FlagResolverChain featureFlags) {
    return new PushConfig(commonConfig, featureFlags);
  }

  @Override
  public PushConfig get() {
    return newInstance(commonConfig.get(), featureFlags.get());
  }
}
