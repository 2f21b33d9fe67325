/*
 * Dagger factory of SlothOrientationLockerImpl. get() resolves the OrientationLock provider on
 * each call and wraps the result in a new locker through newInstance, so two lockers built from
 * the same OrientationLock instance acquire on that same lock.
 */
package unnamed;

import com.yandex.passport.internal.ui.OrientationLock;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds the sloth screens' orientation locker on the activity's OrientationLock (the sloth
 * components' slothOrientationLockerImplProvider).
 */
public final class SlothOrientationLockerModule implements Factory<SlothOrientationLockerImpl> {
  private final Provider<OrientationLock> orientationLockProvider;

  public SlothOrientationLockerModule(Provider<OrientationLock> orientationLockProvider) {
    this.orientationLockProvider = orientationLockProvider;
  }

  @Override
  public SlothOrientationLockerImpl get() {
    return newInstance(orientationLockProvider.get());
  }

  public static SlothOrientationLockerModule create(Provider<OrientationLock> orientationLockProvider) {
    return new SlothOrientationLockerModule(orientationLockProvider);
  }

  /**
   * Static, so the constructor call can be reused without a factory instance.
   */
  public static SlothOrientationLockerImpl newInstance(OrientationLock orientationLock) {
    return new SlothOrientationLockerImpl(orientationLock);
  }
}
