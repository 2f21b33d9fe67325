/*
 * Dagger factory that hands SyncHelper creation to PassportCoreModule.provideSyncHelper, passing
 * the application context and a Clock. Unlike the other dependencies, the module is held directly
 * rather than through a provider; get() resolves context and clock at each call and routes through
 * the static provideSyncHelper.
 */
package unnamed;

import android.content.Context;
import com.yandex.passport.common.Clock;
import com.yandex.passport.internal.core.sync.SyncHelper;
import com.yandex.passport.internal.di.module.PassportCoreModule;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Provides the accounts sync helper (the periodic sync of the accounts authority) through PassportCoreModule.provideSyncHelper.
 */
public final class SyncHelperModule implements Factory<SyncHelper> {
  /**
   * Held as an instance, not a provider: every get() calls the same module object.
   */
  private final PassportCoreModule module;
  private final Provider<Context> applicationContextProvider;
  private final Provider<Clock> clockProvider;

  public SyncHelperModule(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<Clock> clockProvider) {
    this.module = module;
    this.applicationContextProvider = applicationContextProvider;
    this.clockProvider = clockProvider;
  }

  @Override
  public SyncHelper get() {
    return provideSyncHelper(module, applicationContextProvider.get(), clockProvider.get());
  }

  public static SyncHelperModule create(PassportCoreModule module, Provider<Context> applicationContextProvider, Provider<Clock> clockProvider) {
    return new SyncHelperModule(module, applicationContextProvider, clockProvider);
  }

  /**
   * Returns the module's result as is; this class adds no caching of its own.
   */
  public static SyncHelper provideSyncHelper(PassportCoreModule module, Context applicationContext, Clock clock) {
    return module.provideSyncHelper(applicationContext, clock);
  }
}
