/*
 * Dagger factory for FamilyChallengeFeature. It keeps only a provider of the flag resolver chain,
 * and each get() resolves that chain and builds a new feature through newInstance.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagResolverChain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class AuthFeatureFactory implements Factory<FamilyChallengeFeature> {
  public final Provider<FlagResolverChain> flagsProvider;

  public AuthFeatureFactory(Provider<FlagResolverChain> flagsProvider) {
    this.flagsProvider = flagsProvider;
  }

  @Override
  public FamilyChallengeFeature get() {
    return newInstance(flagsProvider.get());
  }

  public static AuthFeatureFactory create(Provider<FlagResolverChain> flagsProvider) {
    return new AuthFeatureFactory(flagsProvider);
  }

  /**
   * Builds the feature directly from a chain the caller already has, with no provider.
   */
  public static FamilyChallengeFeature newInstance(FlagResolverChain flags) {
    return new FamilyChallengeFeature(flags);
  }
}
