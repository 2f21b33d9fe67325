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
   * featureFlags holds the flag repository.
   */
  public final Provider<Clock> clock;

  public final Provider<FlagResolverChain> featureFlags;

  public PushConfigFactory(Provider<Clock> clock, Provider<FlagResolverChain> featureFlags) {
    this.clock = clock;
    this.featureFlags = featureFlags;
  }

  public static PushConfigFactory create(Provider<Clock> clock, Provider<FlagResolverChain> featureFlags
  ) {
    return new PushConfigFactory(clock, featureFlags);
  }

  public static PushConfig newInstance(Clock clock,
      FlagResolverChain featureFlags) {
    return new PushConfig(clock, featureFlags);
  }

  @Override
  public PushConfig get() {
    return newInstance(clock.get(), featureFlags.get());
  }
}
