/*
 * Creates RoundaboutFeature from the flag resolver chain. The chain is fetched from the provider
 * on each get(), and newInstance builds a fresh feature from it.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagResolverChain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginFeatureFactory implements Factory<RoundaboutFeature> {
  public final Provider<FlagResolverChain> flagsProvider;

  public LoginFeatureFactory(Provider<FlagResolverChain> flagsProvider) {
    this.flagsProvider = flagsProvider;
  }

  @Override
  public RoundaboutFeature get() {
    return newInstance(flagsProvider.get());
  }

  public static LoginFeatureFactory create(Provider<FlagResolverChain> flagsProvider) {
    return new LoginFeatureFactory(flagsProvider);
  }

  /**
   * The only place here where the feature's constructor is called, so a change to its parameters
   * must be made here.
   */
  public static RoundaboutFeature newInstance(FlagResolverChain flags) {
    return new RoundaboutFeature(flags);
  }
}
