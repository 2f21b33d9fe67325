package unnamed;

import com.yandex.passport.common.coroutine.DefaultCoroutineScopes;
import dagger.internal.Factory;

/**
 * Builds the sign-in library's coroutine dispatchers (main, io, default, a cached pool); it needs
 * nothing.
 */
public final class CoroutineDispatchersImplFactory implements Factory<DefaultCoroutineScopes> {
  public CoroutineDispatchersImplFactory() {
  }

  @Override
  public DefaultCoroutineScopes get() {
    return newInstance();
  }

  public static CoroutineDispatchersImplFactory create() {
    return new CoroutineDispatchersImplFactory();
  }

  public static DefaultCoroutineScopes newInstance() {
    return new DefaultCoroutineScopes();
  }
}
