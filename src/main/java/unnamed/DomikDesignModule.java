/*
 * Builds a DomikLayoutConfig from the frozen experiments: get() reads the one provider and passes
 * its value to newInstance, which constructs a new config on each call, so no config is cached
 * here.
 */
package unnamed;

import com.yandex.passport.internal.flags.experiments.FrozenExperiments;
import com.yandex.passport.internal.ui.domik.DomikLayoutConfig;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the domik screens' layout configuration (old or new design, per the frozen experiments).
 */
public final class DomikDesignModule implements Factory<DomikLayoutConfig> {
  /**
   * Read only inside get(), not when the factory is made.
   */
  private final Provider<FrozenExperiments> frozenExperimentsProvider;

  public DomikDesignModule(Provider<FrozenExperiments> frozenExperimentsProvider) {
    this.frozenExperimentsProvider = frozenExperimentsProvider;
  }

  @Override
  public DomikLayoutConfig get() {
    return newInstance(frozenExperimentsProvider.get());
  }

  public static DomikDesignModule create(Provider<FrozenExperiments> frozenExperimentsProvider) {
    return new DomikDesignModule(frozenExperimentsProvider);
  }

  public static DomikLayoutConfig newInstance(FrozenExperiments frozenExperiments) {
    return new DomikLayoutConfig(frozenExperiments);
  }
}
