package com.yandex.passport.internal.ui.domik.di;

import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import uc.e_2;
import uc.h_2;

public final class ExperimentsFactory implements e_2<FrozenExperiments> {
  public final DomikModule component;

  public ExperimentsFactory(DomikModule component) {
    this.component = component;
  }

  public static ExperimentsFactory create(DomikModule component) {
    return new ExperimentsFactory(component);
  }

  /**
   * Reads the frozen experiments from the module on each call; nothing is kept in this factory
   * between calls.
   */
  public static FrozenExperiments provideExperiments(DomikModule instance) {
    return h_2.d(instance.getFrozenExperiments());
  }

  @Override
  public FrozenExperiments get() {
    return provideExperiments(component);
  }
}
