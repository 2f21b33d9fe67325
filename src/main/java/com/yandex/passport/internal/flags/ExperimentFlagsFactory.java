/*
 * Builds an ExperimentsFlagResolver from the experiments storage and the experiment overrides. The
 * constructor stores only the providers, and get() resolves both and builds a new resolver on each
 * call.
 */
package com.yandex.passport.internal.flags;

import com.yandex.passport.internal.flags.experiments.ExperimentsOverrides;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExperimentFlagsFactory implements Factory<ExperimentsFlagResolver> {
  public final Provider<ExperimentsStorage> experimentsStorageProvider;

  /**
   * Supplies the ExperimentsOverrides instance, which the resolver receives second, after the
   * storage.
   */
  public final Provider<ExperimentsOverrides> experimentsPrefsProvider;

  public ExperimentFlagsFactory(Provider<ExperimentsStorage> experimentsStorageProvider,
      Provider<ExperimentsOverrides> experimentsPrefsProvider) {
    this.experimentsStorageProvider = experimentsStorageProvider;
    this.experimentsPrefsProvider = experimentsPrefsProvider;
  }

  @Override
  public ExperimentsFlagResolver get() {
    // Resolves the storage first and the overrides second, matching newInstance's parameter order.
    return newInstance(experimentsStorageProvider.get(), experimentsPrefsProvider.get());
  }

  public static ExperimentFlagsFactory create(Provider<ExperimentsStorage> experimentsStorageProvider,
      Provider<ExperimentsOverrides> experimentsPrefsProvider) {
    return new ExperimentFlagsFactory(experimentsStorageProvider, experimentsPrefsProvider);
  }

  /**
   * Static form for callers that already hold both objects.
   */
  public static ExperimentsFlagResolver newInstance(ExperimentsStorage experimentsStorage,
      ExperimentsOverrides experimentsPrefs) {
    return new ExperimentsFlagResolver(experimentsStorage, experimentsPrefs);
  }
}
