/*
 * Supplies ExperimentsUpdater. The factory keeps providers of the experiments storage, the clock
 * and the fetch Command. get() pulls one of each and hands them to newInstance, which calls the
 * updater's constructor. ExperimentsStorage here is the type imported from the flags.experiments
 * package: in Java a single-type import shadows the same-named interface in this package.
 */
package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.flags.experiments.ExperimentsStorage;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Factory of ExperimentsUpdater: the experiments storage, the clock and the fetch command
 * (UpdateEnqueuePerformerFactory); the graph's permission manager is not taken.
 */
public final class ExperimentsUpdaterFactory implements Factory<ExperimentsUpdater> {
  private final Provider<ExperimentsStorage> experimentsHolderProvider;
  private final Provider<Clock> clockProvider;
  private final Provider<ExperimentsUpdater.Command> commandProvider;

  public ExperimentsUpdaterFactory(Provider<ExperimentsStorage> experimentsHolderProvider, Provider<Clock> clockProvider, Provider<ExperimentsUpdater.Command> commandProvider) {
    this.experimentsHolderProvider = experimentsHolderProvider;
    this.clockProvider = clockProvider;
    this.commandProvider = commandProvider;
  }

  @Override
  public ExperimentsUpdater get() {
    // updateIfNeeded is synchronized on each updater, so updaters from separate get() calls do not
    // block one another.
    return newInstance(experimentsHolderProvider.get(), clockProvider.get(), commandProvider.get());
  }

  public static ExperimentsUpdaterFactory create(Provider<ExperimentsStorage> experimentsHolderProvider, Provider<Clock> clockProvider, Provider<ExperimentsUpdater.Command> commandProvider) {
    return new ExperimentsUpdaterFactory(experimentsHolderProvider, clockProvider, commandProvider);
  }

  public static ExperimentsUpdater newInstance(ExperimentsStorage experimentsHolder, Clock clock, ExperimentsUpdater.Command command) {
    return new ExperimentsUpdater(experimentsHolder, clock, command);
  }
}
