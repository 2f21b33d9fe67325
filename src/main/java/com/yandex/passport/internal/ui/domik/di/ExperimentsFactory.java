/*
 * Provides the FrozenExperiments a DomikModule returns from getFrozenExperiments; get calls the
 * static provideExperiments with the stored module, and a null snapshot makes it throw instead of
 * returning.
 */
package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExperimentsFactory implements Factory<FrozenExperiments> {
  public final DomikModule component;

  public ExperimentsFactory(DomikModule component) {
    this.component = component;
  }

  public static ExperimentsFactory create(DomikModule component) {
    return new ExperimentsFactory(component);
  }

  public static FrozenExperiments provideExperiments(DomikModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getFrozenExperiments());
  }

  @Override
  public FrozenExperiments get() {
    // No caching: every get reads the module again.
    return provideExperiments(component);
  }
}
