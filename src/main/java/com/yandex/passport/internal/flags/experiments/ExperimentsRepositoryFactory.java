/*
 * Builds a FlagOverridesProvider from the experiment overrides and the flag resolver chain. get()
 * resolves both providers on each call and passes them to newInstance, which builds a new
 * instance.
 */
package com.yandex.passport.internal.flags.experiments;

import com.yandex.passport.internal.flags.FlagResolverChain;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentsRepositoryFactory implements Factory<FlagOverridesProvider> {
  public final Provider<ExperimentsOverrides> experimentsOverridesProvider;

  /**
   * Supplies the FlagResolverChain, the type FlagsFactory produces, despite the field's repository
   * name.
   */
  public final Provider<FlagResolverChain> flagRepositoryProvider;

  public ExperimentsRepositoryFactory(Provider<ExperimentsOverrides> experimentsOverridesProvider,
      Provider<FlagResolverChain> flagRepositoryProvider) {
    this.experimentsOverridesProvider = experimentsOverridesProvider;
    this.flagRepositoryProvider = flagRepositoryProvider;
  }

  @Override
  public FlagOverridesProvider get() {
    // Resolves the overrides before the chain. The chain built by FlagsFactory also takes
    // ExperimentsOverrides as an input.
    return newInstance(experimentsOverridesProvider.get(), flagRepositoryProvider.get());
  }

  public static ExperimentsRepositoryFactory create(
      Provider<ExperimentsOverrides> experimentsOverridesProvider, Provider<FlagResolverChain> flagRepositoryProvider) {
    return new ExperimentsRepositoryFactory(experimentsOverridesProvider, flagRepositoryProvider);
  }

  public static FlagOverridesProvider newInstance(ExperimentsOverrides experimentsOverrides,
      FlagResolverChain flagRepository) {
    return new FlagOverridesProvider(experimentsOverrides, flagRepository);
  }
}
