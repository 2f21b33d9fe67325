/*
 * Builds the FlagResolverChain from five inputs: the experiments storage, the experiment
 * overrides, a FeatureFlagResolver, an ExperimentsFlagResolver and a NullFlagResolver. The
 * constructor only keeps the providers. get() resolves all five on every call and forwards them by
 * position through newInstance to the chain's constructor, so each call builds a new chain.
 */
package com.yandex.passport.internal.flags;

import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FlagsFactory implements Factory<FlagResolverChain> {
  public final Provider<ExperimentsStorage> experimentsStorageProvider;

  public final Provider<ExperimentsOverrides> experimentsPrefsProvider;

  public final Provider<FeatureFlagResolver> featureFlagResolverProvider;

  /**
   * Typed as ExperimentsFlagResolver, the type ExperimentFlagsFactory produces, not as a
   * FeatureFlagResolver.
   */
  public final Provider<ExperimentsFlagResolver> overrideFeatureFlagResolverProvider;

  /**
   * Yields NullFlagResolver, the type DefaultFlagsProvider produces. The field shares that class's
   * name but holds a Provider.
   */
  public final Provider<NullFlagResolver> defaultFlagsProvider;

  public FlagsFactory(Provider<ExperimentsStorage> experimentsStorageProvider,
      Provider<ExperimentsOverrides> experimentsPrefsProvider,
      Provider<FeatureFlagResolver> featureFlagResolverProvider,
      Provider<ExperimentsFlagResolver> overrideFeatureFlagResolverProvider,
      Provider<NullFlagResolver> defaultFlagsProvider) {
    this.experimentsStorageProvider = experimentsStorageProvider;
    this.experimentsPrefsProvider = experimentsPrefsProvider;
    this.featureFlagResolverProvider = featureFlagResolverProvider;
    this.overrideFeatureFlagResolverProvider = overrideFeatureFlagResolverProvider;
    this.defaultFlagsProvider = defaultFlagsProvider;
  }

  @Override
  public FlagResolverChain get() {
    // Resolves the providers in declaration order and passes the results in the same order to
    // newInstance.
    return newInstance(experimentsStorageProvider.get(), experimentsPrefsProvider.get(), featureFlagResolverProvider.get(), overrideFeatureFlagResolverProvider.get(), defaultFlagsProvider.get());
  }

  public static FlagsFactory create(Provider<ExperimentsStorage> experimentsStorageProvider,
      Provider<ExperimentsOverrides> experimentsPrefsProvider,
      Provider<FeatureFlagResolver> featureFlagResolverProvider,
      Provider<ExperimentsFlagResolver> overrideFeatureFlagResolverProvider,
      Provider<NullFlagResolver> defaultFlagsProvider) {
    return new FlagsFactory(experimentsStorageProvider, experimentsPrefsProvider, featureFlagResolverProvider, overrideFeatureFlagResolverProvider, defaultFlagsProvider);
  }

  /**
   * Plain construction with no providers involved, usable with instances built elsewhere.
   */
  public static FlagResolverChain newInstance(ExperimentsStorage experimentsStorage,
      ExperimentsOverrides experimentsPrefs, FeatureFlagResolver featureFlagResolver,
      ExperimentsFlagResolver overrideFeatureFlagResolver, NullFlagResolver defaultFlags) {
    return new FlagResolverChain(experimentsStorage, experimentsPrefs, featureFlagResolver, overrideFeatureFlagResolver, defaultFlags);
  }
}
