/*
 * Factory for MviWebAmFeature whose only input is the flag resolver chain. get() resolves the
 * chain and hands it to newInstance, so every call returns a distinct feature object.
 */
package com.yandex.passport.internal.features;

import com.yandex.passport.internal.flags.FlagResolverChain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentFeatureFactory implements Factory<MviWebAmFeature> {
  public final Provider<FlagResolverChain> flagsProvider;

  public ExperimentFeatureFactory(Provider<FlagResolverChain> flagsProvider) {
    this.flagsProvider = flagsProvider;
  }

  @Override
  public MviWebAmFeature get() {
    return newInstance(flagsProvider.get());
  }

  /**
   * Only wraps the provider; nothing is resolved until get() is called.
   */
  public static ExperimentFeatureFactory create(Provider<FlagResolverChain> flagsProvider) {
    return new ExperimentFeatureFactory(flagsProvider);
  }

  public static MviWebAmFeature newInstance(FlagResolverChain flags) {
    return new MviWebAmFeature(flags);
  }
}
