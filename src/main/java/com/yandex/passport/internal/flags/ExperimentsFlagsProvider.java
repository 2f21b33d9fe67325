/*
 * Stateless factory for FeatureFlagResolver. create() hands out one shared factory, and each get()
 * or createExperimentsFlags() call builds a new resolver that takes no arguments, so no
 * dependencies are needed.
 */
package com.yandex.passport.internal.flags;

import dagger.internal.Factory;

public final class ExperimentsFlagsProvider implements Factory<FeatureFlagResolver> {
  @Override
  public FeatureFlagResolver get() {
    return createExperimentsFlags();
  }

  public static ExperimentsFlagsProvider create() {
    return SingletonHolder.getInstance();
  }

  public static FeatureFlagResolver createExperimentsFlags() {
    return new FeatureFlagResolver();
  }

  public static final class SingletonHolder {
    public static final ExperimentsFlagsProvider INSTANCE = new ExperimentsFlagsProvider();

    public static ExperimentsFlagsProvider getInstance() {
      return INSTANCE;
    }
  }
}
