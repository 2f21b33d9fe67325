package unnamed;

import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the clock through PassportCoreModule.provideClock.
 */
public final class ClockModule implements Factory<Clock> {
  private final PassportCoreModule module;

  public ClockModule(PassportCoreModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static ClockModule create(PassportCoreModule module) {
    return new ClockModule(module);
  }

  public static Clock provideClock(PassportCoreModule module) {
    return Preconditions.checkNotNullFromProvides(module.provideClock());
  }
}
