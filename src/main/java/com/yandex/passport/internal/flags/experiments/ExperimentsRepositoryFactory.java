package com.yandex.passport.internal.flags.experiments;

import com.yandex.passport.internal.flags.FlagResolverChain;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() pairs an ExperimentsOverrides with a FlagResolverChain. The chain gets its overrides
 * from its own provider, so unless that provider is scoped, the two hold separate overrides
 * instances.
 */
public final class ExperimentsRepositoryFactory implements Factory<FlagOverridesProvider> {
  public final Provider<ExperimentsOverrides> prefsProvider;

  public final Provider<FlagResolverChain> flagsProvider;

  public ExperimentsRepositoryFactory(Provider<ExperimentsOverrides> prefsProvider,
      Provider<FlagResolverChain> flagsProvider) {
    this.prefsProvider = prefsProvider;
    this.flagsProvider = flagsProvider;
  }

  @Override
  public FlagOverridesProvider get() {
    return newInstance(prefsProvider.get(), flagsProvider.get());
  }

  public static ExperimentsRepositoryFactory create(
      Provider<ExperimentsOverrides> prefsProvider, Provider<FlagResolverChain> flagsProvider) {
    return new ExperimentsRepositoryFactory(prefsProvider, flagsProvider);
  }

  public static FlagOverridesProvider newInstance(ExperimentsOverrides prefs,
      FlagResolverChain flags) {
    return new FlagOverridesProvider(prefs, flags);
  }
}
