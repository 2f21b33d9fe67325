package unnamed;

import com.yandex.passport.common.Clock;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Provides the clock through ServiceModule.createClock.
 */
public final class ClockModule implements Factory<Clock> {
  private final ServiceModule module;

  public ClockModule(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Clock get() {
    return provideClock(module);
  }

  public static ClockModule create(ServiceModule module) {
    return new ClockModule(module);
  }

  public static Clock provideClock(ServiceModule module) {
    return Preconditions.checkNotNullFromProvides(module.createClock());
  }
}
